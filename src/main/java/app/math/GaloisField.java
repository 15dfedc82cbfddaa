/*
 * Does arithmetic on integers modulo 929, with multiplication and inversion done through exponent
 * and logarithm tables built from powers of a base. GaloisPoly builds on these operations, and
 * DEFAULT_FIELD is the shared instance.
 */
package app.math;

public final class GaloisField {
    public static final GaloisField DEFAULT_FIELD = new GaloisField(929, 3);
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPoly zero;
    public final GaloisPoly one;

    public GaloisField(int i, int i2) {
        // expTable[k] holds base^k mod size, for example 1, 3, 9, 27 for base 3; logTable maps
        // each of those values back to k.
        this.expTable = new int[i];
        this.logTable = new int[i];
        int i5 = 1;
        for (int i6 = 0; i6 < i; i6++) {
            this.expTable[i6] = i5;
            i5 = (i5 * i2) % i;
        }
        for (int i7 = 0; i7 < i - 1; i7++) {
            this.logTable[this.expTable[i7]] = i7;
        }
        this.zero = new GaloisPoly(this, new int[]{0});
        this.one = new GaloisPoly(this, new int[]{1});
    }

    public int add(int i, int i2) {
        // add, subtract, inverse and multiply use 929 and 928 directly rather than the size passed
        // to the constructor.
        return (i + i2) % 929;
    }

    public GaloisPoly buildPoly(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return this.zero;
        } else {
            int[] coefficients = new int[degree + 1];
            coefficients[0] = coefficient;
            return new GaloisPoly(this, coefficients);
        }
    }

    public int inverse(int j) {
        if (j != 0) {
            // For j = 3 the log is 1, so the result is expTable[927]; 3 times 3^927 is 3^928,
            // which is 1 modulo the prime 929.
            return this.expTable[(929 - this.logTable[j]) - 1];
        }
        throw new ArithmeticException();
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // For 3 times 9, the logs 1 and 2 sum to 3, giving expTable[3] = 27.
        return this.expTable[(this.logTable[a] + this.logTable[b]) % 928];
    }

    public int subtract(int i, int i2) {
        return ((i + 929) - i2) % 929;
    }
}
