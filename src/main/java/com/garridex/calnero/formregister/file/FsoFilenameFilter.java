package com.garridex.calnero.formregister.file;

import java.io.File;
import java.io.FilenameFilter;

/**
 * <code>FsoFilenameFilter</code> is a simple file name wildcard filter
 * supporting '*' and '?'.
 */

public class FsoFilenameFilter implements FilenameFilter
{

/**
 * Kept unnormalized so getFilter returns exactly what the caller passed.
 */
protected String originalFilter;  // used only for display
// the "normalized" filter string which makes accept() a
// no-brainer
protected String normalizedFilter;

/**
 * "normalize" the filter string so that later on we don't have
 * to check for weird cases: runs of consecutive '*' are collapsed
 * into a single '*', e.g.
 * 
 * a***b == a*b
 * 
 */

	public FsoFilenameFilter(String filter)
	{
		// Collapsing runs of '*' keeps the recursion below from branching repeatedly on equivalent
		// stars; "a***b" becomes "a*b".
		StringBuffer sb = new StringBuffer();

		for(int i=0;i < filter.length();i++)
		{
			// A '*' is appended only when the previous appended character is not also '*'.
			if(	(filter.charAt(i) != '*') || 
				(sb.length() <= 0) || 
				(sb.charAt(sb.length()-1) != '*') )
					sb.append(filter.charAt(i));
		}

		normalizedFilter = sb.toString();

		originalFilter = filter;
	}

	public String getFilter() {
		return originalFilter;
	}

/**
 * check to see if the filter (call constructor to get filter) is acceptable
 * for the given filename. This method won't check to make sure that the
 * file actually exists.
 * 
 * @param dir is ignored
 * @param name the filename to match
 * @return true if filename follows defined filter
 * 
 */
     
public boolean accept(File dir, String name)
{
	// An empty filter accepts every name.
	if (normalizedFilter.length() > 0)
		return accept(name, 0, 0);
	else
		return true;
}


/**
 * internal filter method for comparing a given filename with the
 * defined filter.
 * 
 * @param name : the filename to match with the filter
 * @param fStart : start position in filename to begin matching
 * @param sStart : start position in filter to begin matching
 * @return true only if the filter was successfully compared
 * against the filename
 * 
 */

protected boolean accept(String name, int fStart, int sStart)
{
	int rPos;
	int fPos = fStart;

	for (int sPos= sStart; 
		 sPos < normalizedFilter.length(); 
		 sPos++)
	{
		switch(normalizedFilter.charAt(sPos))
		{
			case '?' :
			{ 
				// '?' consumes exactly one character, so it never matches an empty remainder.
				if (fPos < name.length())
				{
					fPos++;
				}
				else
				{
					return false;	
				}
				break;
			}

			case '*' : 
			{
				/*
				 *  when '*' is last (just before terminating) in filter,
				 *  then this will always be true, no need to check
				 *  for more
				 */

				if (sPos == normalizedFilter.length() - 1)
				{
					// A trailing '*' matches whatever is left, including nothing.
					return true;
				}
		
				/*
				 * if next char in filter is '?' then can't approach with
				 * indexOf(), because unknown what the '?' mask will return,
				 * use the slow (but safe) method for individually matching
				 * the remaining name
				 */

				if ('?' == normalizedFilter.charAt(sPos+1))
				{
					
					// Tries every start position for the rest of the pattern; no attempt is made
					// at name.length(), so "a*?" cannot match from past the end.
					for (int i = fPos; i < name.length(); i++)
						if (accept(name, i, sPos+1))
							return true;
					return false;
				}

				// Jumps straight to each occurrence of the literal after '*', and recursion tests
				// the rest of the pattern from there, e.g. "*.txt" against "a.b.txt" tries
				// positions 1 and 3.
				rPos= name.indexOf(normalizedFilter.charAt(sPos+1), fPos);
				while (rPos < name.length() && rPos != -1)
				{ 
					if (accept(name, rPos, sPos+1)) 
					{
						return true;
					} 
					else
					{
						rPos = name.indexOf(normalizedFilter.charAt(sPos+1), rPos+1);
					} 
				}
				return false;			
			}

			default :
			{
				if (fPos < name.length() && (normalizedFilter.charAt(sPos) == name.charAt(fPos)))
				{
					fPos++;
				}
				else
				{
					return false;
				}
			}
		} 
	}
	
	// The whole name must be consumed, so "ab" does not match "abc".
	if (fPos == name.length())
	{
		return true;
	}
	else
	{
		return false;
	}				
}
}
