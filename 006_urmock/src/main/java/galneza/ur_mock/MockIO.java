/*
 * Immutable IO descriptor whose name, default name, type, interface and direction are fixed by the
 * constructor and returned unchanged by the getters; MockIOModel builds its IO lists from these.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.io.IO;

public class MockIO implements IO {

    private final String name;
    private final String defaultName;
    private final IOType type;
    private final InterfaceType interfaceType;
    /**
     * True for inputs and false for outputs; MockIOModel passes true for each *_in entry.
     */
    private final boolean isInput;

    public MockIO(String name, String defaultName, IOType type, InterfaceType interfaceType, boolean isInput) {
        this.name = name;
        this.defaultName = defaultName;
        this.type = type;
        this.interfaceType = interfaceType;
        this.isInput = isInput;
    }

    @Override
    public String toString() {
        // Appends only the default name to Object's class-and-hash text, giving e.g.
        // "...MockIO@<hash> DefaultName: (analog_in[0])".
        return super.toString() + " DefaultName: (" + this.defaultName + ")"; // TODO: Add other info?
    }

    public String getName() {
        return this.name;
    }

    public String getDefaultName() {
        return this.defaultName;
    }

    public IOType getType() {
        return this.type;
    }

    public InterfaceType getInterfaceType() {
        return this.interfaceType;
    }

    public boolean isInput() {
        return this.isInput;
    }

    public String getValueStr() {
        assert false : "Mock method is not implemented";
        return null;
    }

    public boolean isResolvable() {
        assert false : "Mock method is not implemented";
        return true;
    }

}
