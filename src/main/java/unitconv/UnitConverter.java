/*
 * Converts quantities written as a number followed by a unit between metric and imperial units,
 * with English and Chinese unit names. It uses fixed multipliers for most units and the
 * Fahrenheit–Celsius formula for temperature. convertMeasure rewrites a Measure in place: it
 * converts the text and the min and max limits together, then flags whether the converted value
 * lies outside those limits. convertText splits a leading number from the rest of a string and
 * passes both to convertPair, which looks up the unit and formats the result. Results keep as many
 * decimals as the input number had, and input with no usable number or no known unit comes back
 * unchanged.
 */
package unitconv;

import java.text.DecimalFormat;

public class UnitConverter {

    /**
     * Holds a reading as text such as "12.5 km" plus its allowed limits, and convertMeasure
     * mutates it in place. It is a non-static inner class, so it can only be created through an
     * instance of UnitConverter.
     */
    public class Measure {
        public String text;
        /**
         * Both limits are boxed, and convertMeasure unboxes them once the text passes its parse
         * step. They must therefore be non-null for any text that begins with a number.
         */
        public Float min;
        public Float max;
        /**
         * Only convertMeasure sets this, only to true, and it never clears it, so a Measure reused
         * across calls keeps an earlier true.
         */
        public boolean outOfRange;
    }

    /**
     * This is the only operation value the methods test. Every other int, including 0, selects
     * imperial to metric in all three methods.
     */
    public static final int OPERATION_METRIC2IMPERIAL = 1;

    /**
     * Converts the measurement text and its limits between metric and imperial units.
     * Any operation other than OPERATION_METRIC2IMPERIAL converts imperial to metric.
     */
    public static Measure convertMeasure(Measure m, int operation) {
        if (m == null) {
            return null;
        }

        // Keeps only digits, minus signs and dots, so "12.5 km/h" gives "12.5". Digits found
        // elsewhere in the text are gathered too.
        String numStr = m.text.replaceAll("[^-.0-9]", "");

        if (numStr == null || numStr.isEmpty()) {
            return m;
        }

        // Accepts only text whose first characters are the whole extracted number. "-5.2℃" passes,
        // while "max 5 m" or "5 m 2" yields a numStr that is not a prefix, and the Measure comes
        // back untouched.
        if (!m.text.startsWith(numStr)) {
            return m;
        }

        double num = 0;
        try {
            // A numStr such as "1-2" or "1.2.3" passes the prefix test but fails to parse here,
            // which also returns the Measure unchanged.
            num = Double.valueOf(numStr);
        } catch (Exception e) {
            return m;
        }

        // The unit is everything except digits, '-', '.' and spaces, lower-cased so that "km/L"
        // matches "km/l". Any other words in the text stay in the unit, and it then matches no
        // branch.
        String unit = m.text.replaceAll("[-.0-9 ]","");
        unit = unit.toLowerCase();
        int dec = 0;
        int len = numStr.length();
        // Finds the last '.' at index 1 or later and turns it into the count of digits after it.
        // "12.50" gives 2, while ".5" and "5." both give 0.
        for (int j = len - 1; j > 0; --j) {
            if (numStr.charAt(j) == '.') {
                dec = j;
                break;
            }
        }
        if (dec != 0) {
            dec = numStr.length()-1 - dec;
        }

        // Raising the minimum fraction digits to dec also raises the maximum, so the output has
        // exactly dec decimals. For example, "12.5 m" becomes 41.0125 and prints as "41.0 ft".
        DecimalFormat df = new DecimalFormat("#0");
        df.setMinimumFractionDigits(dec);
        // Each branch converts min, max and the parsed number with the same factor, using float
        // for the limits and double for the value, then rebuilds the text as the formatted value,
        // a space and the target unit. A unit that matches no branch leaves all three values and
        // the text unchanged, but they still go through the rounding and range check below.
        if (operation == OPERATION_METRIC2IMPERIAL) {
            if ("摄氏度".equals(unit)) {
                // Float times int stays in float arithmetic, so a limit of 20 becomes 20 * 9 / 5 +
                // 32 = 68.
                m.min = m.min * 9 / 5 + 32;
                m.max = m.max * 9 / 5 + 32;
                num = num * 9.0 / 5.0 + 32.0;
                m.text = df.format(num)+" 华氏度";
            } else if ("m".equals(unit)) {
                num = num * 3.281;
                m.min = m.min * 3.281f;
                m.max = m.max * 3.281f;
                m.text = df.format(num)+" ft";
            } else if ("米".equals(unit)) {
                m.min = m.min * 3.281f;
                m.max = m.max * 3.281f;
                num = num * 3.281;
                m.text = df.format(num)+" 英尺";
            } else if ("km".equals(unit)) {
                m.min = m.min * 0.621f;
                m.max = m.max * 0.621f;
                num = num * 0.621;
                m.text = df.format(num)+" mile";
            } else if ("千米".equals(unit) || "公里".equals(unit)) {
                m.min = m.min * 0.621f;
                m.max = m.max * 0.621f;
                num = num * 0.621;
                m.text = df.format(num)+" 英里";
            } else if ("l".equals(unit)) {
                // Litres to gallons divides rather than multiplies: 10 L gives 10 / 3.785 ≈ 2.642
                // gal.
                m.min = m.min / 3.785f;
                m.max = m.max / 3.785f;
                num = num / 3.785;
                m.text = df.format(num)+" gal";
            } else if ("升".equals(unit)) {
                m.min = m.min / 3.785f;
                m.max = m.max / 3.785f;
                num = num / 3.785;
                m.text = df.format(num)+" 加仑";
            } else if ("km/l".equals(unit)) {
                // Fuel economy scales directly, so 10 km/l becomes 23.5 MPG.
                m.min = m.min * 2.35f;
                m.max = m.max * 2.35f;
                num = num * 2.35;
                m.text = df.format(num)+" MPG";
            } else if ("km/h".equals(unit) || "kph".equals(unit)) {
                m.min = m.min * 0.621f;
                m.max = m.max * 0.621f;
                num = num * 0.621;
                m.text = df.format(num)+" MPH";
            } else if ("°c".equals(unit) || "℃".equals(unit)) {
                m.min = m.min * 9 / 5 + 32;
                m.max = m.max * 9 / 5 + 32;
                num = num * 9.0 / 5.0 + 32.0;
                m.text = df.format(num)+" ℉";
            } else if ("degc".equals(unit)) {
                m.min = m.min * 9 / 5 + 32;
                m.max = m.max * 9 / 5 + 32;
                num = num * 9.0 / 5.0 + 32.0;
                m.text = df.format(num)+" degF";
            } else if ("kpa".equals(unit)) {
                m.min = m.min * 0.145f;
                m.max = m.max * 0.145f;
                num = num * 0.145;
                m.text = df.format(num)+" psi";
            } else if ("千帕".equals(unit)) {
                m.min = m.min * 0.145f;
                m.max = m.max * 0.145f;
                num = num * 0.145;
                m.text = df.format(num)+" 磅/平方英寸";
            } else if (unit.equals("kw")) {
                m.min = m.min * 1.341f;
                m.max = m.max * 1.341f;
                num = num * 1.341;
                m.text = df.format(num) + " BHP";
            } else if (unit.equals("kg")) {
                m.min = m.min * 2.205f;
                m.max = m.max * 2.205f;
                num = num * 2.205;
                m.text = df.format(num) + " lb";
            } else if (unit.equals("千克")) {
                m.min = m.min * 2.205f;
                m.max = m.max * 2.205f;
                num = num * 2.205;
                m.text = df.format(num) + " 磅";
            }
        } else {
            // Each branch is the inverse of the matching branch above, dividing where that one
            // multiplies. Target units are written exactly as shown, such as "L", "KW" and "km/L",
            // not lower-cased.
            if ("华氏度".equals(unit)) {
                // A limit of 212 becomes (212 - 32) * 5 / 9 = 100.
                m.min = (m.min - 32) * 5 / 9;
                m.max = (m.max - 32) * 5 / 9;
                num = (num - 32) * 5.0 / 9.0;
                m.text = df.format(num)+" 摄氏度";
            } else if ("ft".equals(unit)) {
                m.min = m.min / 3.281f;
                m.max = m.max / 3.281f;
                num = num / 3.281;
                m.text = df.format(num)+" m";
            } else if ("英尺".equals(unit)) {
                m.min = m.min / 3.281f;
                m.max = m.max / 3.281f;
                num = num / 3.281;
                m.text = df.format(num)+" 米";
            } else if ("mile".equals(unit)) {
                m.min = m.min / 0.621f;
                m.max = m.max / 0.621f;
                num = num / 0.621;
                m.text = df.format(num)+" km";
            } else if ("英里".equals(unit)) {
                m.min = m.min / 0.621f;
                m.max = m.max / 0.621f;
                num = num / 0.621;
                m.text = df.format(num)+" 千米";
            } else if ("gal".equals(unit)) {
                m.min = m.min * 3.785f;
                m.max = m.max * 3.785f;
                num = num * 3.785;
                m.text = df.format(num)+" L";
            } else if ("加仑".equals(unit)) {
                m.min = m.min * 3.785f;
                m.max = m.max * 3.785f;
                num = num * 3.785;
                m.text = df.format(num)+" 升";
            } else if ("mpg".equals(unit)) {
                m.min = m.min / 2.35f;
                m.max = m.max / 2.35f;
                num = num / 2.35;
                m.text = df.format(num)+" km/L";
            } else if ("mph".equals(unit)) {
                m.min = m.min / 0.621f;
                m.max = m.max / 0.621f;
                num = num / 0.621;
                m.text = df.format(num)+" km/h";
            } else if ("degf".equals(unit)) {
                m.min = (m.min - 32) * 5 / 9;
                m.max = (m.max - 32) * 5 / 9;
                num = (num - 32) * 5.0 / 9.0;
                m.text = df.format(num) + " degC";
            } else if ("°f".equals(unit) || "℉".equals(unit)) {
                m.min = (m.min - 32) * 5 / 9;
                m.max = (m.max - 32) * 5 / 9;
                num = (num - 32) * 5.0 / 9.0;
                m.text = df.format(num) + " ℃";
            } else if ("psi".equals(unit)) {
                m.min = m.min / 0.145f;
                m.max = m.max / 0.145f;
                num = num / 0.145;
                m.text = df.format(num) + " kPa";
            } else if ("磅/平方英寸".equals(unit)) {
                m.min = m.min / 0.145f;
                m.max = m.max / 0.145f;
                num = num / 0.145;
                m.text = df.format(num) + " 千帕";
            } else if (unit.equals("bhp")) {
                m.min = m.min / 1.341f;
                m.max = m.max / 1.341f;
                num = num / 1.341;
                m.text = df.format(num) + " KW";
            } else if (unit.equals("lb")) {
                m.min = m.min / 2.205f;
                m.max = m.max / 2.205f;
                num = num / 2.205;
                m.text = df.format(num) + " kg";
            } else if (unit.equals("磅")) {
                m.min = m.min / 2.205f;
                m.max = m.max / 2.205f;
                num = num / 2.205;
                m.text = df.format(num) + " 千克";
            }
        }

        // Rounds to steps of 10^-dec; with dec 2 that is 1/100, so 7.7625 becomes
        // round(776.25) / 100 = 7.76.
        float scale = (float) Math.pow(10, dec);
        // Math.round on a float returns an int, so each limit is rounded to an int count of
        // 10^-dec steps before being divided back.
        m.min = Math.round(m.min * scale) / scale;
        m.max = Math.round(m.max * scale) / scale;

        // now check if it is out of range
        num = Math.round(num * scale) / scale;
        // Both sides are rounded the same way, so a value equal to a limit stays in range. For
        // example, with a min of 12.5 and text "12.5 m", both become 41.0125 and both round to
        // 41.0.
        if ( num < m.min || num > m.max) {
            m.outOfRange = true;
        }

        // Returns the same object it was given, now modified, not a copy.
        return m;
    }

    /**
     * convert a pair of number and unit
     * return: pair[0] = new number, pair[1] = new unit
     * * when the old value can NOT be converted, the returned pair = old pair
     */
    public static String[] convertPair(String sNum, String unit, int operation) {
        // Nulls become empty strings, so the returned pair never holds null, and empty input
        // returns at once.
        if (unit == null) {
            unit = "";
        }
        if (sNum == null) {
            sNum = "";
        }
        // The pair is built before the unit is trimmed and lower-cased, so a failed conversion
        // hands back the caller's original strings.
        String[] pair = { sNum, unit };
        if (sNum.isEmpty() || unit.isEmpty()) {
            return pair;
        }
        String su = "";
        double num = 0;

        try {
            // Surrounding blanks are trimmed only for parsing. Double.valueOf also accepts forms
            // such as "1e3".
            num = Double.valueOf(sNum.trim());
        } catch (Exception e) {
            return pair;
        }
        int dec = 0;
        int len = sNum.length();
        for (int j = len-1; j > 0; j--) {
            if(sNum.charAt(j) == '.') {
                dec = j;
                break;
            }
        }
        if (dec != 0) {
            dec = sNum.length()-1 - dec;
        }

        DecimalFormat df = new DecimalFormat("#0");
        df.setMinimumFractionDigits(dec);
        // convertText passes the rest of its string including the leading space, such as " km",
        // and this trim removes it.
        unit = unit.toLowerCase().trim();
        // Uses the same factors and target units as convertMeasure, but changes only the number.
        // su stays empty when no branch matches.
        if (operation == OPERATION_METRIC2IMPERIAL) {
            if ("摄氏度".equals(unit)) {
                num = num * 9.0 / 5.0 + 32.0;
                su = "华氏度";
            } else if ("m".equals(unit)) {
                num = num * 3.281;
                su = "ft";
            } else if ("米".equals(unit)) {
                num = num * 3.281;
                su = "英尺";
            } else if ("km".equals(unit)) {
                num = num * 0.621;
                su = "mile";
            } else if ("千米".equals(unit) || "公里".equals(unit)) {
                num = num * 0.621;
                su = "英里";
            } else if ("l".equals(unit)) {
                num = num / 3.785;
                su = "gal";
            } else if ("升".equals(unit)) {
                num = num / 3.785;
                su = "加仑";
            } else if ("km/l".equals(unit)) {
                num = num * 2.35;
                su = "MPG";
            } else if ("km/h".equals(unit)) {
                num = num * 0.621;
                su = "MPH";
            } else if ("°c".equals(unit) || "℃".equals(unit)) {
                num = num * 9.0 / 5.0 + 32.0;
                su = "℉";
            } else if ("degc".equals(unit)) {
                num = num * 9.0 / 5.0 + 32.0;
                su = "degF";
            } else if ("kpa".equals(unit)) {
                num = num * 0.145;
                su = "psi";
            } else if ("千帕".equals(unit)) {
                num = num * 0.145;
                su = "磅/平方英寸";
            } else if (unit.equals("kw")) {
                num = num * 1.341;
                su = "BHP";
            } else if (unit.equals("kg")) {
                num = num * 2.205;
                su = "lb";
            } else if (unit.equals("千克")) {
                num = num * 2.205;
                su = "磅";
            }
        } else {
            if ("华氏度".equals(unit)) {
                num = (num - 32.0) * 5.0 / 9.0;
                su = "摄氏度";
            } else if ("ft".equals(unit)) {
                num = num / 3.281;
                su = "m";
            } else if ("英尺".equals(unit)) {
                num = num / 3.281;
                su = "米";
            } else if ("mile".equals(unit)) {
                num = num / 0.621;
                su = "km";
            } else if ("英里".equals(unit)) {
                num = num / 0.621;
                su = "千米";
            } else if ("gal".equals(unit)) {
                num = num * 3.785;
                su = "L";
            } else if ("加仑".equals(unit)) {
                num = num * 3.785;
                su = "升";
            } else if ("mpg".equals(unit)) {
                num = num / 2.35;
                su = "km/L";
            } else if ("mph".equals(unit)) {
                num = num / 0.621;
                su = "km/h";
            } else if ("degf".equals(unit)) {
                num = (num - 32.0) * 5.0 / 9.0;
                su = "degC";
            } else if ("°f".equals(unit) || "℉".equals(unit)) {
                num = (num - 32.0) * 5.0 / 9.0;
                su = "℃";
            } else if ("psi".equals(unit)) {
                num = num / 0.145;
                su = "kPa";
            } else if ("磅/平方英寸".equals(unit)) {
                num = num / 0.145;
                su = "千帕";
            } else if (unit.equals("bhp")) {
                num = num / 1.341;
                su = "KW";
            } else if (unit.equals("lb")) {
                num = num / 2.205;
                su = "kg";
            } else if (unit.equals("磅")) {
                num = num / 2.205;
                su = "千克";
            }
        }

        // An empty su means the unit was not recognised, so the untouched input pair is returned.
        if (su.equals("")) {
            return pair;
        }
        // For example, ("12.5", "km", 1) gives 12.5 * 0.621 = 7.7625, formatted with one decimal
        // as "7.8", with su set to "mile".
        pair[0] = df.format(num);
        pair[1] = su;

        return pair;
    }

    /**
     *  Convert the leading number and unit of the text between metric and imperial
     *
     */
    public static String convertText(String text, int operation) {
        if (text == null) {
            return null;
        }

        // Uses the same prefix test as convertMeasure: a number is converted only if it starts the
        // text and contains every digit, minus sign and dot in the text.
        String numStr = text.replaceAll("[^-.0-9]", "");

        if (numStr.isEmpty()) {
            return text;
        }

        if (!text.startsWith(numStr)) {
            return text;
        }

        String unit;
        // Everything after the number, blanks included, becomes the unit. So "12 m wide" yields "
        // m wide", which convertPair does not recognise.
        unit = text.substring(numStr.length());
        String[] pair;
        pair = UnitConverter.convertPair(numStr, unit, operation);
        // convertPair returns the unit unchanged when it fails, so an equal unit means nothing was
        // converted and the original text, spacing included, is kept. For example, "12.5 km" with
        // operation 1 gives ["7.8", "mile"] and returns "7.8 mile".
        if (!unit.equals(pair[1])) {
            text = (pair[0] + " " + pair[1]).trim();
        }

        return text;
    }

}
