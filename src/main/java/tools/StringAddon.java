/*
 * Splits a string around the matches of a gnu.regexp pattern into an array of its non-empty
 * pieces; main prints one example.
 */
package tools;

import gnu.regexp.RE;
import gnu.regexp.REMatch;

import java.util.Vector;

public class StringAddon {
    /**
     * Decoupe s autour des occurrences de l'expression reguliere pattern,
     * sans garder les morceaux vides. Renvoie null si pattern est invalide.
     */
    public static String[] split(String s, String pattern) {

        RE p = null;
        try {
        	 p = new RE(pattern);
		} catch (Exception e) {
			return null;
		}
		
        REMatch[] match = p.getAllMatches(s);
        Vector<String> v = new Vector<String>();

        int debut_index = 0; 
        int fin_index = -1;
        // Each piece runs from the end of the previous match to the start of this one; equal
        // bounds come from adjacent matches or a match at the very start, and add nothing. For
        // "toto/yaya/ddd/" with "/", the pieces are [0,4), [5,9) and [10,13): "toto", "yaya",
        // "ddd".
        for (int i = 0; i < match.length; i++){
        	fin_index = match[i].getStartIndex();
        	if (debut_index!=fin_index)
        		v.add(s.substring(debut_index, fin_index));
        	debut_index=match[i].getEndIndex();
        }
        fin_index=s.length();
        // The tail after the last match is kept only if non-empty; in the example the final "/"
        // ends at 14, the length, so there is no empty trailing piece, and an empty s gives an
        // empty array.
        if (debut_index!=fin_index)
        v.add(s.substring(debut_index, fin_index));
        String[] result = new String[v.size()];
        for (int i = 0; i < v.size(); i++)
            result[i] = v.get(i);
        return result;
    }
    public static void main(String[] args) {
        String[] s = split("toto/yaya/ddd/", "/"); 
        for (int i =0; i < s.length;i++)
        	System.err.println(s[i]);
    }
}
