/*
 * Presents a string's characters in reverse order as a CharSequence, copying them once at
 * construction and mapping each index to its mirror position, so toString of "abc" gives "cba".
 */
package tools;

public class ReverseCharSequence implements CharSequence {
    private char[] buff = null;

    public ReverseCharSequence(String input) {
        buff = input.toCharArray();
    }

    public char charAt(int index) {
        // For "abc", charAt(0) reads buff[2], 'c'.
        return buff[length() - index - 1];
    }

    public int length() {
        return buff.length;
    }

    public CharSequence subSequence(int start, int end) {
        // start and end are positions in the reversed view, not in the input string.
        int taille = end - start;
        char[] buff2 = new char[taille];
        for (int i = 0; i < taille; i++)
            buff2[i] = charAt(start + i);
        return String.copyValueOf(buff2);
    }

    public String toString() {
        return subSequence(0, length()).toString();
    }
}
