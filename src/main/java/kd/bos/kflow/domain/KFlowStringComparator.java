package kd.bos.kflow.domain;

import java.util.Comparator;

/**
 * Orders strings by the sum of their char codes.
 */
public class KFlowStringComparator implements Comparator<String> {
    private final static KFlowStringComparator comparator = new KFlowStringComparator();

    public static KFlowStringComparator get() {
	return comparator;
    }

    @Override
    public int compare(String o1, String o2) {
	// "id" is 205 and "name" is 417, so "id" comes first. Strings with equal sums, e.g. "ab" and
	// "ba", compare equal.
	return countAscII(o1) - countAscII(o2);
    }

    // sum of the string's char codes
    private static int countAscII(String str) {
	int h = 0;
	if (str == null)
	    return 0;
	int length = str.length();
	for (int i = 0; i < length; i++) {
	    h += (str.charAt(i));
	}
	return h;
    }
}
