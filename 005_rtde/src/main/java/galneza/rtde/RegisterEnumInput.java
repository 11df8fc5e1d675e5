/*
 * Lists 125 constants: ten single settings, two groups of 32 bit registers, 64 single bit
 * registers numbered 64 to 127, 24 integer and 24 double registers numbered 24 to 47, and
 * external_force_torque. The ten settings, the two bit-register groups and external_force_torque
 * are spelled exactly like nested classes in RegisterInput. The numbered registers instead share
 * its indexed classes input_bit_register, input_int_register and input_double_register. Ordinals
 * follow declaration order, so inserting or moving a constant renumbers every later one.
 */
package galneza.rtde;

/**
 * name() returns each constant exactly as written, in lower case with underscores, so any text
 * matched against it must use the same spelling; valueOf throws IllegalArgumentException for a
 * name not listed here.
 */
public enum RegisterEnumInput {
    /**
     * Ordinal 0; the ten constants down to standard_analog_output_1 take ordinals 0 to 9. In
     * RegisterInput, speed_slider_mask is written as a 4-byte int, speed_slider_fraction and the
     * two analog outputs as 8-byte doubles, and the other six as one byte each.
     */
    speed_slider_mask,
    speed_slider_fraction,
    standard_digital_output_mask,
    configurable_digital_output_mask,
    standard_digital_output,
    configurable_digital_output,
    standard_analog_output_mask,
    standard_analog_output_type,
    standard_analog_output_0,
    standard_analog_output_1,

    /**
     * Ordinals 10 and 11; each packs 32 bit registers into one int that RegisterInput writes as 4
     * bytes, against one byte per register for the single bit registers that follow.
     */
    input_bit_registers0_to_31,        //  integer
    input_bit_registers32_to_63,        //  integer
    /**
     * The ordinal of input_bit_register_N is N - 52, so 64 gives 12 and 127 gives 75.
     */
    input_bit_register_64,        //  boolean
    input_bit_register_65,        //  boolean
    input_bit_register_66,        //  boolean
    input_bit_register_67,        //  boolean
    input_bit_register_68,        //  boolean
    input_bit_register_69,        //  boolean
    input_bit_register_70,        //  boolean
    input_bit_register_71,        //  boolean
    input_bit_register_72,        //  boolean
    input_bit_register_73,        //  boolean
    input_bit_register_74,        //  boolean
    input_bit_register_75,        //  boolean
    input_bit_register_76,        //  boolean
    input_bit_register_77,        //  boolean
    input_bit_register_78,        //  boolean
    input_bit_register_79,        //  boolean
    input_bit_register_80,        //  boolean
    input_bit_register_81,        //  boolean
    input_bit_register_82,        //  boolean
    input_bit_register_83,        //  boolean
    input_bit_register_84,        //  boolean
    input_bit_register_85,        //  boolean
    input_bit_register_86,        //  boolean
    input_bit_register_87,        //  boolean
    input_bit_register_88,        //  boolean
    input_bit_register_89,        //  boolean
    input_bit_register_90,        //  boolean
    input_bit_register_91,        //  boolean
    input_bit_register_92,        //  boolean
    input_bit_register_93,        //  boolean
    input_bit_register_94,        //  boolean
    input_bit_register_95,        //  boolean
    input_bit_register_96,        //  boolean
    input_bit_register_97,        //  boolean
    input_bit_register_98,        //  boolean
    input_bit_register_99,        //  boolean
    input_bit_register_100,        //  boolean
    input_bit_register_101,        //  boolean
    input_bit_register_102,        //  boolean
    input_bit_register_103,        //  boolean
    input_bit_register_104,        //  boolean
    input_bit_register_105,        //  boolean
    input_bit_register_106,        //  boolean
    input_bit_register_107,        //  boolean
    input_bit_register_108,        //  boolean
    input_bit_register_109,        //  boolean
    input_bit_register_110,        //  boolean
    input_bit_register_111,        //  boolean
    input_bit_register_112,        //  boolean
    input_bit_register_113,        //  boolean
    input_bit_register_114,        //  boolean
    input_bit_register_115,        //  boolean
    input_bit_register_116,        //  boolean
    input_bit_register_117,        //  boolean
    input_bit_register_118,        //  boolean
    input_bit_register_119,        //  boolean
    input_bit_register_120,        //  boolean
    input_bit_register_121,        //  boolean
    input_bit_register_122,        //  boolean
    input_bit_register_123,        //  boolean
    input_bit_register_124,        //  boolean
    input_bit_register_125,        //  boolean
    input_bit_register_126,        //  boolean
    input_bit_register_127,        //  boolean
    /**
     * The ordinal of input_int_register_N is N + 52, so 24 gives 76 and 47 gives 99.
     */
    input_int_register_24,
    input_int_register_25,
    input_int_register_26,
    input_int_register_27,
    input_int_register_28,
    input_int_register_29,
    input_int_register_30,
    input_int_register_31,
    input_int_register_32,
    input_int_register_33,
    input_int_register_34,
    input_int_register_35,
    input_int_register_36,
    input_int_register_37,
    input_int_register_38,
    input_int_register_39,
    input_int_register_40,
    input_int_register_41,
    input_int_register_42,
    input_int_register_43,
    input_int_register_44,
    input_int_register_45,
    input_int_register_46,
    input_int_register_47,

    /**
     * The ordinal of input_double_register_N is N + 76, so 24 gives 100 and 47 gives 123.
     */
    input_double_register_24,
    input_double_register_25,
    input_double_register_26,
    input_double_register_27,
    input_double_register_28,
    input_double_register_29,
    input_double_register_30,
    input_double_register_31,
    input_double_register_32,
    input_double_register_33,
    input_double_register_34,
    input_double_register_35,
    input_double_register_36,
    input_double_register_37,
    input_double_register_38,
    input_double_register_39,
    input_double_register_40,
    input_double_register_41,
    input_double_register_42,
    input_double_register_43,
    input_double_register_44,
    input_double_register_45,
    input_double_register_46,
    input_double_register_47,

    /**
     * Last constant, ordinal 124; RegisterInput writes it as one 8-byte double per element of its
     * array, so six elements give 48 bytes.
     */
    external_force_torque,
}
