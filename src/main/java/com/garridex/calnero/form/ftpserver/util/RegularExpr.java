/*
 * Matches a whole string against a glob pattern: * matches any run, ? one character, [..] a
 * character class with ^ negation and a-b ranges, and anything else itself. The public method
 * starts the recursive matcher at position zero of both arrays.
 */
package com.garridex.calnero.form.ftpserver.util;

public class RegularExpr {
    private char[] mcPattern;

    public RegularExpr(String pattern) {
        mcPattern = pattern.toCharArray();
    }

    public boolean isMatch(String text) {
        return isMatch(text.toCharArray(), 0, 0);
    }

    /**
     * Walks the pattern from patPos while consuming text; each * recurses on the rest of the
     * pattern, so backtracking happens through return values.
     */
    private boolean isMatch(char[] text, int textPos, int patPos) {
        nextPattern:
        while (patPos < mcPattern.length) {
            char patChar = mcPattern[patPos++];

            switch (patChar) {
            case '*':
                // A trailing * accepts any remainder, including an empty one.
                if (patPos >= mcPattern.length) {
                    return true;
                }

                // Tries the rest of the pattern at textPos, textPos+1 and so on; for *.txt on
                // a.txt, the try at 0 fails on 'a' and the try at 1 succeeds.
                do {
                    if (isMatch(text, textPos++, patPos)) {
                        return true;
                    }
                } while (textPos < (text.length));
                return false;

            case '?':
                if (textPos >= text.length) {
                    return false;
                }
                textPos++;
                break;

            case '[': {
                if (textPos >= text.length) {
                    return false;
                }

                char textChar = text[textPos++];
                boolean bFound = false;
                boolean bNot = false;
                boolean bFirst = true;
                char matchChar = 0;

                while (patPos < mcPattern.length) {
                    char patRangeChar = mcPattern[patPos++];

                    if (patRangeChar == ']') {
                        // An empty class such as [] or [^] accepts any character; otherwise a
                        // leading ^ inverts the result.
                        if (bFirst)
                            bFound = true;
                        else if (bNot)
                            bFound = !bFound;
                        if (!bFound) {
                            return false;
                        } else {
                            continue nextPattern;
                        }
                    }

                    // Once a member has matched, the remaining members are skipped until ']'.
                    if (bFound) {
                        continue;
                    } else if ((patRangeChar == '^') && bFirst) {
                        bNot = true;
                        continue;
                    }

                    bFirst = false;

                    // A range takes the previous member as its low end, so [a-c] tests 'a' to 'c';
                    // the high end then becomes the previous member.
                    if (patRangeChar == '-') {
                        if (patPos >= mcPattern.length)
                            return false;
                        char patRangeChar2 = mcPattern[patPos++];
                        bFound = (textChar >= matchChar) && (textChar <= patRangeChar2);
                        matchChar = patRangeChar2;
                    } else {
                        matchChar = patRangeChar;
                        bFound = matchChar == textChar;
                    }
                }
                // pattern ended without a closing ']'
                return false;
            }

            default:
                if (textPos >= text.length) {
                    return false;
                }

                if (text[textPos++] != patChar) {
                    return false;
                }
            }
        }
        // Succeeds only when pattern and text run out together.
        return (textPos == text.length);
    }

}
