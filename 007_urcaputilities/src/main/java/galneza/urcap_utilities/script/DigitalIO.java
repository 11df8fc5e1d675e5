package galneza.urcap_utilities.script;

import com.ur.urcap.api.domain.io.IO;

import org.jetbrains.annotations.NotNull;

/**
 * Builds URScript call strings for one digital IO. The constructors reject anything that is not a
 * digital IO of the right direction, so every instance refers to one of the three supported
 * interfaces.
 */
public class DigitalIO {

    public enum ActiveLevel {
        HIGH,
        LOW
    }

    public static class Output {
        private final String function;
        private final int index;
        private final ActiveLevel activeLevel;

        /**
         * Constructor for digital outputs
         *
         * @param io          The IO object whose interface is used to generate the function.
         * @param activeLevel The active level of the generated signal: HIGH or LOW
         */
        public Output(@NotNull IO io, @NotNull ActiveLevel activeLevel) {
            if (io.isInput()) {
                throw new IllegalArgumentException("Unsupported IO. IO must be an output.");
            }
            if (io.getType() != IO.IOType.DIGITAL) {
                throw new IllegalArgumentException("Unsupported IO type. IO must be digital.");
            }
            this.activeLevel = activeLevel;
            index = getIOIndex(io);
            // Each interface type has its own script function. Any other interface throws here, so
            // function is always assigned before the constructor returns.
            switch (io.getInterfaceType()) {
                case UR_STANDARD:
                    function = "set_standard_digital_out";
                    break;
                case UR_CONFIGURABLE:
                    function = "set_configurable_digital_out";
                    break;
                case UR_TOOL:
                    function = "set_tool_digital_out";
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported IO interface type. Interface type must be UR_STANDARD, " +
                            "UR_CONFIGURABLE, or UR_TOOL");
            }
        }

        /**
         * Convenience constructor for digital outputs. The active level is set to HIGH.
         *
         * @param io The IO object whose interface is used to generate the function
         */
        public Output(@NotNull IO io) {
            this(io, ActiveLevel.HIGH);
        }

        /**
         * set writes the active level and unset writes its opposite. For example, a LOW-active
         * standard output 2 gives "set_standard_digital_out(2, False)" from set.
         */
        @NotNull
        public String set() {
            String level = this.activeLevel == ActiveLevel.HIGH ? "True" : "False";
            return function + "(" + index + ", " + level + ")";
        }

        @NotNull
        public String unset() {
            String level = this.activeLevel == ActiveLevel.HIGH ? "False" : "True";
            return function + "(" + index + ", " + level + ")";
        }

    }

    public static class Input {
        private final String readSignature;
        private final ActiveLevel activeLevel;

        /**
         * Constructor for digital inputs
         *
         * @param io          The IO object whose interface is used to generate the function.
         * @param activeLevel The active level of the generated signal: HIGH or LOW
         */
        public Input(@NotNull IO io, @NotNull ActiveLevel activeLevel) {
            if (!io.isInput()) {
                throw new IllegalArgumentException("Unsupported IO. IO must be an input.");
            }
            if (io.getType() != IO.IOType.DIGITAL) {
                throw new IllegalArgumentException("Unsupported IO type. IO must be digital.");
            }
            this.activeLevel = activeLevel;
            int index = getIOIndex(io);
            // The index is built into the read call here, so isSet and isUnset only need to wrap
            // or negate it.
            switch (io.getInterfaceType()) {
                case UR_STANDARD:
                    readSignature = "get_standard_digital_in(" + index + ")";
                    break;
                case UR_CONFIGURABLE:
                    readSignature = "get_configurable_digital_in(" + index + ")";
                    break;
                case UR_TOOL:
                    readSignature = "get_tool_digital_in(" + index + ")";
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported IO interface type. Interface type must be UR_STANDARD, " +
                            "UR_CONFIGURABLE, or UR_TOOL");
            }
        }

        /**
         * Convenience constructor for digital inputs. The active level is set to HIGH.
         *
         * @param io The IO object whose interface is used to generate the function
         */
        public Input(@NotNull IO io) {
            this(io, ActiveLevel.HIGH);
        }

        /**
         * The negation is parenthesised so the result can be placed inside a larger script
         * expression unchanged. For example, a LOW-active tool input 1 gives "(not
         * get_tool_digital_in(1))".
         */
        @NotNull
        public String isSet() {
            if (activeLevel == ActiveLevel.HIGH) {
                return readSignature;
            } else {
                return "(not " + readSignature + ")";
            }
        }

        @NotNull
        public String isUnset() {
            if (activeLevel == ActiveLevel.HIGH) {
                return "(not " + readSignature + ")";
            } else {
                return readSignature;
            }
        }

    }

    /**
     * Only the single character just before the last ']' in the default name is read. For example,
     * a name ending in "[3]" gives 3.
     */
    private static int getIOIndex(@NotNull IO io) {
        String name = io.getDefaultName();
        int idx = name.lastIndexOf(']');
        assert idx != -1;
        return Character.getNumericValue(name.charAt(idx - 1));
    }

}
