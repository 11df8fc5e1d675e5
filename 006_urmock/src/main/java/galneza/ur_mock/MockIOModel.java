/*
 * Collection-backed IOModel whose contents come from the public ios field, normally filled by the
 * static UR3 factory. getIOs() returns that collection itself, while the Filter overload walks it
 * in order and copies accepted entries into a new list. A new instance starts with an empty list,
 * so both accessors return empty results until ios is filled or replaced.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.io.IO;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.util.Filter;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class MockIOModel implements IOModel {

    /**
     * Public and mutable: tests may replace it or add entries, and getIOs() exposes the same
     * collection, so changes made through either path are visible through the other.
     */
    public Collection<IO> ios = new ArrayList<>();

    /**
     * Builds a mock IO model holding the standard, tool and configurable IOs of a UR3.
     *
     * @return - an IoModel implementation for testing purposes
     */
    @NotNull
    public static MockIOModel getUR3CobotIOModel() {
        // Builds 42 entries in a fixed order that getIOs and filters preserve: standard analog 2
        // in and 2 out, standard digital 8 in and 8 out, tool analog 2 in, tool digital 2 in and 2
        // out, configurable digital 8 in and 8 out. That gives 22 inputs and 20 outputs.
        ArrayList<IO> ios = new ArrayList<>();
        // Each entry pairs a short name with its default name and fixes type, interface and the
        // input flag; the input flag is true exactly for the names containing _in.
        ios.add(new MockIO("a_in_0", "analog_in[0]", IO.IOType.ANALOG, IO.InterfaceType.UR_STANDARD, true));
        ios.add(new MockIO("a_in_1", "analog_in[1]", IO.IOType.ANALOG, IO.InterfaceType.UR_STANDARD, true));
        ios.add(new MockIO("a_out_0", "analog_out[0]", IO.IOType.ANALOG, IO.InterfaceType.UR_STANDARD, false));
        ios.add(new MockIO("a_out_1", "analog_out[1]", IO.IOType.ANALOG, IO.InterfaceType.UR_STANDARD, false));
        ios.add(new MockIO("d_in_0", "digital_in[0]", IO.IOType.DIGITAL, IO.InterfaceType.UR_STANDARD, true));
        ios.add(new MockIO("d_in_1", "digital_in[1]", IO.IOType.DIGITAL, IO.InterfaceType.UR_STANDARD, true));
        ios.add(new MockIO("d_in_2", "digital_in[2]", IO.IOType.DIGITAL, IO.InterfaceType.UR_STANDARD, true));
        ios.add(new MockIO("d_in_3", "digital_in[3]", IO.IOType.DIGITAL, IO.InterfaceType.UR_STANDARD, true));
        ios.add(new MockIO("d_in_4", "digital_in[4]", IO.IOType.DIGITAL, IO.InterfaceType.UR_STANDARD, true));
        ios.add(new MockIO("d_in_5", "digital_in[5]", IO.IOType.DIGITAL, IO.InterfaceType.UR_STANDARD, true));
        ios.add(new MockIO("d_in_6", "digital_in[6]", IO.IOType.DIGITAL, IO.InterfaceType.UR_STANDARD, true));
        ios.add(new MockIO("d_in_7", "digital_in[7]", IO.IOType.DIGITAL, IO.InterfaceType.UR_STANDARD, true));
        ios.add(new MockIO("d_out_0", "digital_out[0]", IO.IOType.DIGITAL, IO.InterfaceType.UR_STANDARD, false));
        ios.add(new MockIO("d_out_1", "digital_out[1]", IO.IOType.DIGITAL, IO.InterfaceType.UR_STANDARD, false));
        ios.add(new MockIO("d_out_2", "digital_out[2]", IO.IOType.DIGITAL, IO.InterfaceType.UR_STANDARD, false));
        ios.add(new MockIO("d_out_3", "digital_out[3]", IO.IOType.DIGITAL, IO.InterfaceType.UR_STANDARD, false));
        ios.add(new MockIO("d_out_4", "digital_out[4]", IO.IOType.DIGITAL, IO.InterfaceType.UR_STANDARD, false));
        ios.add(new MockIO("d_out_5", "digital_out[5]", IO.IOType.DIGITAL, IO.InterfaceType.UR_STANDARD, false));
        ios.add(new MockIO("d_out_6", "digital_out[6]", IO.IOType.DIGITAL, IO.InterfaceType.UR_STANDARD, false));
        ios.add(new MockIO("d_out_7", "digital_out[7]", IO.IOType.DIGITAL, IO.InterfaceType.UR_STANDARD, false));
        // Tool analog inputs keep the indices 2 and 3 in both names, continuing after the standard
        // analog_in[0] and analog_in[1].
        ios.add(new MockIO("a_in_2", "analog_in[2]", IO.IOType.ANALOG, IO.InterfaceType.UR_TOOL, true));
        ios.add(new MockIO("a_in_3", "analog_in[3]", IO.IOType.ANALOG, IO.InterfaceType.UR_TOOL, true));
        ios.add(new MockIO("t_in_0", "tool_in[0]", IO.IOType.DIGITAL, IO.InterfaceType.UR_TOOL, true));
        ios.add(new MockIO("t_in_1", "tool_in[1]", IO.IOType.DIGITAL, IO.InterfaceType.UR_TOOL, true));
        ios.add(new MockIO("t_out_0", "tool_out[0]", IO.IOType.DIGITAL, IO.InterfaceType.UR_TOOL, false));
        ios.add(new MockIO("t_out_1", "tool_out[1]", IO.IOType.DIGITAL, IO.InterfaceType.UR_TOOL, false));
        ios.add(new MockIO("c_in_0", "config_in[0]", IO.IOType.DIGITAL, IO.InterfaceType.UR_CONFIGURABLE, true));
        ios.add(new MockIO("c_in_1", "config_in[1]", IO.IOType.DIGITAL, IO.InterfaceType.UR_CONFIGURABLE, true));
        ios.add(new MockIO("c_in_2", "config_in[2]", IO.IOType.DIGITAL, IO.InterfaceType.UR_CONFIGURABLE, true));
        ios.add(new MockIO("c_in_3", "config_in[3]", IO.IOType.DIGITAL, IO.InterfaceType.UR_CONFIGURABLE, true));
        ios.add(new MockIO("c_in_4", "config_in[4]", IO.IOType.DIGITAL, IO.InterfaceType.UR_CONFIGURABLE, true));
        ios.add(new MockIO("c_in_5", "config_in[5]", IO.IOType.DIGITAL, IO.InterfaceType.UR_CONFIGURABLE, true));
        ios.add(new MockIO("c_in_6", "config_in[6]", IO.IOType.DIGITAL, IO.InterfaceType.UR_CONFIGURABLE, true));
        ios.add(new MockIO("c_in_7", "config_in[7]", IO.IOType.DIGITAL, IO.InterfaceType.UR_CONFIGURABLE, true));
        ios.add(new MockIO("c_out_0", "config_out[0]", IO.IOType.DIGITAL, IO.InterfaceType.UR_CONFIGURABLE, false));
        ios.add(new MockIO("c_out_1", "config_out[1]", IO.IOType.DIGITAL, IO.InterfaceType.UR_CONFIGURABLE, false));
        ios.add(new MockIO("c_out_2", "config_out[2]", IO.IOType.DIGITAL, IO.InterfaceType.UR_CONFIGURABLE, false));
        ios.add(new MockIO("c_out_3", "config_out[3]", IO.IOType.DIGITAL, IO.InterfaceType.UR_CONFIGURABLE, false));
        ios.add(new MockIO("c_out_4", "config_out[4]", IO.IOType.DIGITAL, IO.InterfaceType.UR_CONFIGURABLE, false));
        ios.add(new MockIO("c_out_5", "config_out[5]", IO.IOType.DIGITAL, IO.InterfaceType.UR_CONFIGURABLE, false));
        ios.add(new MockIO("c_out_6", "config_out[6]", IO.IOType.DIGITAL, IO.InterfaceType.UR_CONFIGURABLE, false));
        ios.add(new MockIO("c_out_7", "config_out[7]", IO.IOType.DIGITAL, IO.InterfaceType.UR_CONFIGURABLE, false));

        // The empty list built by the field initializer is discarded and replaced with the filled
        // list.
        MockIOModel ioModel = new MockIOModel();
        ioModel.ios = ios;
        return ioModel;

    }

    /**
     * Hands out the live field rather than a copy.
     */
    public Collection<IO> getIOs() {
        return this.ios;
    }

    public <T extends IO> Collection<T> getIOs(Class<T> aClass) {
        assert false : "Mock method is not implemented";
        return null;
    }

    /**
     * Calls filter.accept once per IO in collection order and keeps those it accepts; the result
     * is a new ArrayList, so editing it leaves the model untouched. For the UR3 model, a filter
     * accepting io.isInput() returns the 22 inputs, and one accepting nothing returns an empty
     * list.
     */
    public Collection<IO> getIOs(Filter<IO> filter) {

        Collection<IO> filteredIOs = new ArrayList<>();
        for (IO io : this.ios) {
            if (filter.accept(io)) {
                filteredIOs.add(io);
            }
        }
        return filteredIOs;
    }

}
