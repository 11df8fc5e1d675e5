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
    public static int readHeader(DataInputStream input) {
        try {
            int size = input.readUnsignedShort();
            input.readUnsignedByte(); // Header type not used
            return size;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean readBoolean(DataInputStream input) {
        try {
            return input.readBoolean();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static int readByte(DataInputStream input) {
        try {
            return input.readUnsignedByte();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static int readInt(DataInputStream input) {
        try {
            return input.readInt();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * size is the whole package size, header included, so the body is size - 3 bytes. For example,
     * size 10 reads 7 bytes. If size is below 3, the array size is negative, and that exception
     * is thrown on too.
     */
    public static String readString(DataInputStream input, int size) {
        try {
            byte[] body = new byte[size - HEADER_SIZE];
            input.readFully(body, 0, size - HEADER_SIZE);
            return new String(body);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static long readLong(DataInputStream input) {
        try {
            return input.readLong();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static double readDouble(DataInputStream input) {
        try {
            return input.readDouble();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * dst must hold at least 3 elements.
     */
    public static void readVector3D(DataInputStream input, double[] dst) {
        for (int i = 0; i < 3; i++) {
            try {
                dst[i] = input.readDouble();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        }
    }

    public static void readVector6D(DataInputStream input, double[] dst) {
        for (int i = 0; i < 6; i++) {
            try {
                dst[i] = input.readDouble();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        }
    }


    public static void readVector6Int(DataInputStream input, int[] dst) {
        for (int i = 0; i < 6; i++) {
            try {
                dst[i] = input.readInt();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        }
    }

    /**
     * writeShort keeps only the low 16 bits of size, and writeByte keeps only the low 8 bits of
     * type.
     */
    public static void writeHeader(DataOutputStream output, int size, int type) {
        try {
            output.writeShort(size);
            output.writeByte(type);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void writeRecipeID(DataOutputStream output, int recipeID) {
        writeByte(output, recipeID);
    }

    public static void writeByte(DataOutputStream output, int value) {
        try {
            output.writeByte(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void writeBoolean(DataOutputStream output, boolean value) {
        try {
            output.writeBoolean(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the low byte of each char with no length prefix, so the receiver needs the size from
     * the header.
     */
    public static void writeString(DataOutputStream output, String body) {
        try {
            output.writeBytes(body);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void writeDouble(DataOutputStream output, double value) {
        try {
            output.writeDouble(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the same 4 bytes as writeInt. Values above Integer.MAX_VALUE must be passed as their
     * negative int bit pattern.
     */
    public static void writeUINT32(DataOutputStream output, int value) {
        try {
            output.writeInt(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void writeShort(DataOutputStream output, int value) {
        try {
            output.writeShort(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void writeInt(DataOutputStream output, int value) {
        try {
            output.writeInt(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes one double per array element, in array order, without a count. The array length alone
     * sets how many bytes go out.
     */
    public static void writeVector6D(DataOutputStream output, double[] vector6D) {
        for (double v : vector6D) {
            ReadWriteUtility.writeDouble(output, v);
        }
    }
}
