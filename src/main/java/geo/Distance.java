/*
 * A distance value made of an amount, a scale, a precision and a unit, either miles or kilometers.
 * The unit carries the short symbol used by toString.
 */
package geo;

public class Distance {

    public enum DistanceUnit {
        MILES("mi"),
        KILOMETERS("km");

        public final String symbol;

        DistanceUnit(final String symbol) {
            this.symbol = symbol;
        }
    }

    public final double amount;

    public final double scale;

    public final int precision;

    public final DistanceUnit unit;

    public Distance(final double amount, final double scale, final int precision, final DistanceUnit unit) {
        this.amount = amount;
        this.scale = scale;
        this.precision = precision;
        this.unit = unit;
    }

    @Override
    public String toString() {
        // There is no separator before the symbol. For example, amount 5.0, scale 1.0, precision 2
        // and KILOMETERS gives "5.0,1.0,2km".
        return amount + "," + scale + "," + precision + unit.symbol;
    }
}
