/*
 * Copies a prefix of the fixed sequence 1, 2, 3, 4 into a new array of the requested length.
 */
package one.upswing.sdk;

public final class SequenceUtils {
    public static final int[] DEFAULT_SEQUENCE = {1, 2, 3, 4};

    /**
     * Length 6 gives {1,2,3,4,0,0} and length 2 gives {1,2}; a negative length throws
     * NegativeArraySizeException.
     */
    public static int[] copyOfSequence(int length) {
        int[] result = new int[length];
        System.arraycopy(DEFAULT_SEQUENCE, 0, result, 0, Math.min(length, DEFAULT_SEQUENCE.length));
        return result;
    }

}
