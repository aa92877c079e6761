/*
 * Matches a name against a pattern in which '*' stands for any run of characters and '?' for any
 * single character, ignoring case. Match does not walk the pattern itself. Format rebuilds a
 * candidate from the pattern's fixed start and end plus the part of the input between them, and
 * equalsIgnoreCase then compares that candidate with the input position by position, letting '?'
 * match any character.
 */
package com.garridex.calnero.formregister.file;

public class WildCard {
    private String card;

    public WildCard(String pattern) {
        card = pattern.toLowerCase();
    }

    public boolean Match(String string) {
        String OutputString = Format(string);
        // For example, pattern "a*.txt" and input "Abc.TXT" make Format return "abc.txt", which
        // equals the input when case is ignored, so Match returns true.
        return equalsIgnoreCase(string, OutputString);
    }

    private boolean startsWith(String s1, String s2) {
        if (s2.equals("")) return true;
        if (s2.length() > s1.length()) return false;
        for (int I = 0; I < s2.length(); I++) {
            char L = s2.charAt(I);
            if (L == '?') continue;
            if (L != s1.charAt(I)) return false;
        }
        return true;
    }

    private boolean endsWith(String s1, String s2) {
        if (s2.equals("")) return true;
        if (s2.length() > s1.length()) return false;
        int J = s1.length()-1;
        for (int I = s2.length()-1; I >= 0; I--) {
            char L1 = s2.charAt(I);
            char L2 = s1.charAt(J--);
            if (L1 == '?') continue;
            if (L1 != L2) return false;
        }
        return true;
    }

    private boolean equalsIgnoreCase(String s1, String s2) {
        if (s1.length() != s2.length()) return false;
        for (int I = 0; I < s1.length(); I++) {
            char L = Character.toLowerCase(s1.charAt(I));
            char L1 = Character.toLowerCase(s2.charAt(I));
            if (L != L1 && L != '?' && L1 != '?') return false;
        }
        return true;
    }

    private String Format(String string) {
        String Start, Mid, End;
        // Only the first and last '*' split the pattern into a start and an end; the pieces of text
        // between them are searched for in order.
        int AsteriskIndex = card.indexOf('*');
        int LastAsteriskIndex = card.lastIndexOf('*');
        String OutputString = string.toLowerCase();
        // No asterisks?
        if (AsteriskIndex < 0) {
            Start = "";
            // With no '*', the whole pattern is returned, so Match becomes a same-length,
            // position-by-position compare: "a?c" matches "ABC" but not "abcd".
            End = card.substring(0);
            Mid = "";
        }
        else {
          // Only asterisk?
          if (card.equals("*")) Start = End = "";
          else {
            Start = card.substring(0, AsteriskIndex);
            End = card.substring(LastAsteriskIndex+1);
          }
          // If the input lacks Start, Mid keeps the whole input and the rebuilt string grows too
          // long: "a*.txt" on "xbc.txt" gives "axbc.txt", 8 characters against 7, so Match returns
          // false.
          if (startsWith(OutputString, Start))
            Mid = OutputString.substring(Start.length());
          else Mid = OutputString;
          if (endsWith(Mid, End))
            Mid = Mid.substring(0, Mid.length()-End.length());
        }
        if (AsteriskIndex < LastAsteriskIndex)
            if (!containsInOrder(Mid, card.substring(AsteriskIndex+1, LastAsteriskIndex)))
                Mid += OutputString;
        return Start + Mid + End;
    }

    private boolean containsInOrder(String s1, String s2) {
        // Empty parts from runs such as "**" are skipped, and each found part consumes the text up
        // to its end, so each later part must appear after it.
        for (String part : s2.split("\\*")) {
            if (part.length() == 0) continue;
            int I = indexOf(s1, part);
            if (I == -1) return false;
            s1 = s1.substring(I + part.length());
        }
        return true;
    }

    private int indexOf(String s1, String s2) {
        for (int I = 0; I < s1.length(); I++)
            if (startsWith(s1.substring(I), s2))
                return I;
        return -1;
    }
}
