package galneza.rtde;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Class for reading and writing to the outputstream and inputstream, when communicating with the robot controller.
 * At the same time the bytes are converted to java data types.
 */
public class ReadWriteUtility {

    /**
     * The header is a 2-byte unsigned size plus a 1-byte type, 3 bytes in all. readString
     * subtracts this because the size it receives counts the header too.
     */
    private final static int HEADER_SIZE = 3;

    /**
     * Returns the size field, which includes the 3 header bytes. The type byte is read and
     * dropped. Here and in every reader and writer below, a failed stream throws a
     * RuntimeException, as RTDE.writeInputData does.
     */
    public static int readHeader(DataInputStream _input) {
        int size = 0;
        try {
            size = _input.readUnsignedShort();
            _input.readUnsignedByte(); // Header type not used
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return size;
    }

    public static boolean readBoolean(DataInputStream _input) {
        boolean result = false;
        try {
            result = _input.readBoolean();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    public static int readByte(DataInputStream _input) {
        int result = 0;
        try {
            result = _input.readUnsignedByte();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    public static int readInt(DataInputStream _input) {
        int result = -1;
        try {
            result = _input.readInt();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * size is the whole package size, header included, so the body is size - 3 bytes. For example,
     * size 10 reads 7 bytes. If size is below 3, the array size is negative, and that exception
     * is thrown on too.
     */
    public static String readString(DataInputStream _input, int size) {
        String result = "";
        try {
            byte[] body = new byte[size - HEADER_SIZE];
            _input.readFully(body, 0, size - HEADER_SIZE);
            result = new String(body);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    public static long readLong(DataInputStream _input) {
        long result = 0L;
        try {
            result = _input.readLong();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    public static double readDouble(DataInputStream _input) {
        double result = 0.0;
        try {
            result = _input.readDouble();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * dst must hold at least 3 elements.
     */
    public static void readVector3D(DataInputStream _input, double[] dst) {
        for (int i = 0; i < 3; i++) {
            try {
                dst[i] = _input.readDouble();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        }
    }

    public static void readVector6D(DataInputStream _input, double[] dst) {
        for (int i = 0; i < 6; i++) {
            try {
                dst[i] = _input.readDouble();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        }
    }


    public static void readVector6Int(DataInputStream _input, int[] dst) {
        for (int i = 0; i < 6; i++) {
            try {
                dst[i] = _input.readInt();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        }
    }

    /**
     * writeShort keeps only the low 16 bits of size, and writeByte keeps only the low 8 bits of
     * type.
     */
    public static void writeHeader(DataOutputStream _output, int size, int type) {
        try {
            _output.writeShort(size);
            _output.writeByte(type);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void writeRecipeID(DataOutputStream _output, int recipeID) {
        writeByte(_output, recipeID);
    }

    public static void writeByte(DataOutputStream _output, int value) {
        try {
            _output.writeByte(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void writeBoolean(DataOutputStream _output, boolean value) {
        try {
            _output.writeBoolean(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the low byte of each char with no length prefix, so the receiver needs the size from
     * the header.
     */
    public static void writeString(DataOutputStream _output, String body) {
        try {
            _output.writeBytes(body);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void writeDouble(DataOutputStream _output, double value) {
        try {
            _output.writeDouble(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the same 4 bytes as writeInt. Values above Integer.MAX_VALUE must be passed as their
     * negative int bit pattern.
     */
    public static void writeUINT32(DataOutputStream _output, int value) {
        try {
            _output.writeInt(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void writeShort(DataOutputStream _output, int value) {
        try {
            _output.writeShort(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void writeInt(DataOutputStream _output, int value) {
        try {
            _output.writeInt(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes one double per array element, in array order, without a count. The array length alone
     * sets how many bytes go out.
     */
    public static void writeVector6D(DataOutputStream _output, double[] vector6D) {
        for (double v : vector6D) {
            ReadWriteUtility.writeDouble(_output, v);
        }
    }
}
