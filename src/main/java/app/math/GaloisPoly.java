/*
 * Represents polynomials over GaloisField, stored highest degree first with leading zeros
 * stripped, so the zero polynomial is exactly {0} and any other has a nonzero first coefficient.
 * Arithmetic returns a new normalized instance, or an existing one in shortcut cases, and evaluate
 * uses Horner's rule. All coefficient arithmetic goes through the field, so coefficients and
 * evaluation points are expected in 0..928.
 */
package app.math;

public final class GaloisPoly {
    public final GaloisField field;
    public final int[] coefficients;

    public GaloisPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        // Strips leading zeros: {0, 0, 3, 1} becomes {3, 1}, and an all-zero array becomes {0}.
        if (length > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.coefficients = new int[] {0};
                return;
            }
            this.coefficients = new int[(length - firstNonZero)];
            System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            return;
        }
        // Without leading zeros the caller's array is kept rather than copied, so later changes to
        // it alter this polynomial.
        this.coefficients = coefficients;
    }

    public GaloisPoly add(GaloisPoly other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (isZero()) {
            // A zero operand returns the other polynomial instance itself rather than a new one.
            return other;
        } else {
            if (other.isZero()) {
                return this;
            }
            int[] larger = this.coefficients;
            int[] smaller = other.coefficients;
            if (larger.length <= smaller.length) {
                int[] temp = larger;
                larger = smaller;
                smaller = temp;
            }
            int[] sum = new int[larger.length];
            // The shorter array is aligned to the low-degree end: {1, 2, 3} plus {4, 5} copies 1,
            // then adds 2+4 and 3+5 to give {1, 6, 8}.
            int lengthDiff = larger.length - smaller.length;
            System.arraycopy(larger, 0, sum, 0, lengthDiff);
            for (int i = lengthDiff; i < larger.length; i++) {
                sum[i] = this.field.add(smaller[i - lengthDiff], larger[i]);
            }
            return new GaloisPoly(this.field, sum);
        }
    }

    public int evaluate(int a) {
        // x = 0 gives the constant term and x = 1 the sum of all coefficients, both without field
        // multiplication.
        if (a == 0) {
            return getCoefficient(0);
        }
        int i = 0;
        if (a == 1) {
            for (int coefficient : this.coefficients) {
                i = this.field.add(i, coefficient);
            }
            return i;
        }
        // Horner's rule: {2, 3, 4} at x = 5 goes 2, then 2*5+3 = 13, then 13*5+4 = 69.
        int i2 = this.coefficients[0];
        for (int i4 = 1; i4 < this.coefficients.length; i4++) {
            i2 = this.field.add(this.field.multiply(a, i2), this.coefficients[i4]);
        }
        return i2;
    }

    public int getCoefficient(int degree) {
        // Degree counts from the end of the array; a degree above getDegree gives a negative index
        // and throws ArrayIndexOutOfBoundsException.
        return this.coefficients[(this.coefficients.length - 1) - degree];
    }

    public int getDegree() {
        return this.coefficients.length - 1;
    }

    public boolean isZero() {
        // Checking only the first coefficient is enough because the constructor strips leading
        // zeros.
        return this.coefficients[0] == 0;
    }

    public GaloisPoly scalarMultiply(int scalar) {
        int[] coefficients;
        // Scalar 0 returns the field's shared zero and scalar 1 returns this same instance,
        // without allocating.
        if (scalar == 0) {
            return this.field.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int i = 0;
        int size = this.coefficients.length;
        int[] product = new int[size];
        while (true) {
            coefficients = this.coefficients;
            if (i >= coefficients.length) {
                break;
            }
            product[i] = this.field.multiply(coefficients[i], scalar);
            i++;
        }
        return new GaloisPoly(this.field, product);
    }

    public GaloisPoly multiply(GaloisPoly other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (isZero() || other.isZero()) {
            return this.field.zero;
        } else {
            int[] thisCoefficients = this.coefficients;
            int thisLength = thisCoefficients.length;
            int[] otherCoefficients = other.coefficients;
            int otherLength = otherCoefficients.length;
            // The product has n + m - 1 terms, and each term accumulates into index i + j: {1, 2}
            // times {1, 3} gives {1, 5, 6}, that is (x + 2)(x + 3).
            int[] product = new int[((thisLength + otherLength) - 1)];
            for (int i = 0; i < thisLength; i++) {
                int coefficient = thisCoefficients[i];
                for (int j = 0; j < otherLength; j++) {
                    product[i + j] = this.field.add(product[i + j], this.field.multiply(coefficient, otherCoefficients[j]));
                }
            }
            return new GaloisPoly(this.field, product);
        }
    }

    public GaloisPoly negate() {
        int size = this.coefficients.length;
        int[] negated = new int[size];
        for (int i = 0; i < size; i++) {
            // Each coefficient c becomes (929 - c) mod 929, so 0 stays 0 and 5 becomes 924.
            negated[i] = this.field.subtract(0, this.coefficients[i]);
        }
        return new GaloisPoly(this.field, negated);
    }

    public GaloisPoly subtract(GaloisPoly other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (other.isZero()) {
            return this;
        } else {
            // Subtraction is addition of the negation, so the same alignment as add applies.
            return add(other.negate());
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(getDegree() * 8);
        // Walks from the highest degree down, skipping zero terms and leaving out a coefficient of
        // 1 except on the constant term: {1, 0, 5} prints as "x^2 + 5".
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    builder.append(" - ");
                    coefficient = -coefficient;
                } else if (builder.length() > 0) {
                    builder.append(" + ");
                }
                if (degree == 0 || coefficient != 1) {
                    builder.append(coefficient);
                }
                if (degree != 0) {
                    if (degree == 1) {
                        builder.append('x');
                    } else {
                        builder.append("x^");
                        builder.append(degree);
                    }
                }
            }
        }
        return builder.toString();
    }
}
