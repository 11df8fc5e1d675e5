/*
 * Lists 289 constants in blocks. First come 54 single names from timestamp to tcp_force_scalar,
 * then output bit, integer and double registers laid out like the input ones. These are followed
 * by the same 114 input register names that RegisterEnumInput has, six tool, payload and script
 * names, and ft_raw_wrench. Ordinals follow declaration order. RegisterEnumInput is a separate
 * type, so a constant here and one there with the same name are different objects: they are never
 * equal and can't stand in for each other in a switch or a map keyed by either enum.
 */
package galneza.rtde;

/**
 * name() returns each constant as spelled, mixed case included, as in actual_TCP_pose,
 * euromap67_24V_voltage and tcp_force_scalar, so string matching must keep that case;
 * valueOf("actual_tcp_pose") throws IllegalArgumentException.
 */
public enum RegisterEnumOutput {
    /**
     * Ordinal 0; the 54 constants down to tcp_force_scalar take ordinals 0 to 53, so an insertion
     * anywhere in this block shifts the ordinal of every register constant below it.
     */
    timestamp,
    target_q,
    target_qd,
    target_qdd,
    target_current,
    target_moment,
    actual_q,
    actual_qd,
    actual_current,
    joint_control_output,
    actual_TCP_pose,
    actual_TCP_speed,
    actual_TCP_force,
    target_TCP_pose,
    target_TCP_speed,
    actual_digital_input_bits,
    joint_temperatures,
    actual_execution_time,
    robot_mode,
    joint_mode,
    safety_mode,
    safety_status,
    actual_tool_accelerometer,
    speed_scaling,
    target_speed_fraction,
    actual_momentum,
    actual_main_voltage,
    actual_robot_voltage,
    actual_robot_current,
    actual_joint_voltage,
    actual_digital_output_bits,
    runtime_state,
    elbow_position,
    elbow_velocity,
    robot_status_bits,
    safety_status_bits,
    analog_io_types,
    standard_analog_input0,
    standard_analog_input1,
    standard_analog_output0,
    standard_analog_output1,
    io_current,
    euromap67_input_bits,
    euromap67_output_bits,
    euromap67_24V_voltage,
    euromap67_24V_current,
    /**
     * tool_mode, ordinal 46, is a different constant from tool_output_mode near the end, so a
     * lookup by name must use the full spelling.
     */
    tool_mode,
    tool_analog_input_types,
    tool_analog_input0,
    tool_analog_input1,
    tool_output_voltage,
    tool_output_current,
    tool_temperature,
    tcp_force_scalar,
    /**
     * Ordinals 54 and 55, one integer for 32 registers each, so registers 0 to 63 take two
     * constants while 64 to 127 take one constant per register.
     */
    output_bit_registers0_to_31,        //  integer
    output_bit_registers32_to_63,        //  integer
    /**
     * The ordinal of output_bit_register_N is N - 8, so 64 gives 56 and 127 gives 119.
     */
    output_bit_register_64,        //  boolean
    output_bit_register_65,        //  boolean
    output_bit_register_66,        //  boolean
    output_bit_register_67,        //  boolean
    output_bit_register_68,        //  boolean
    output_bit_register_69,        //  boolean
    output_bit_register_70,        //  boolean
    output_bit_register_71,        //  boolean
    output_bit_register_72,        //  boolean
    output_bit_register_73,        //  boolean
    output_bit_register_74,        //  boolean
    output_bit_register_75,        //  boolean
    output_bit_register_76,        //  boolean
    output_bit_register_77,        //  boolean
    output_bit_register_78,        //  boolean
    output_bit_register_79,        //  boolean
    output_bit_register_80,        //  boolean
    output_bit_register_81,        //  boolean
    output_bit_register_82,        //  boolean
    output_bit_register_83,        //  boolean
    output_bit_register_84,        //  boolean
    output_bit_register_85,        //  boolean
    output_bit_register_86,        //  boolean
    output_bit_register_87,        //  boolean
    output_bit_register_88,        //  boolean
    output_bit_register_89,        //  boolean
    output_bit_register_90,        //  boolean
    output_bit_register_91,        //  boolean
    output_bit_register_92,        //  boolean
    output_bit_register_93,        //  boolean
    output_bit_register_94,        //  boolean
    output_bit_register_95,        //  boolean
    output_bit_register_96,        //  boolean
    output_bit_register_97,        //  boolean
    output_bit_register_98,        //  boolean
    output_bit_register_99,        //  boolean
    output_bit_register_100,        //  boolean
    output_bit_register_101,        //  boolean
    output_bit_register_102,        //  boolean
    output_bit_register_103,        //  boolean
    output_bit_register_104,        //  boolean
    output_bit_register_105,        //  boolean
    output_bit_register_106,        //  boolean
    output_bit_register_107,        //  boolean
    output_bit_register_108,        //  boolean
    output_bit_register_109,        //  boolean
    output_bit_register_110,        //  boolean
    output_bit_register_111,        //  boolean
    output_bit_register_112,        //  boolean
    output_bit_register_113,        //  boolean
    output_bit_register_114,        //  boolean
    output_bit_register_115,        //  boolean
    output_bit_register_116,        //  boolean
    output_bit_register_117,        //  boolean
    output_bit_register_118,        //  boolean
    output_bit_register_119,        //  boolean
    output_bit_register_120,        //  boolean
    output_bit_register_121,        //  boolean
    output_bit_register_122,        //  boolean
    output_bit_register_123,        //  boolean
    output_bit_register_124,        //  boolean
    output_bit_register_125,        //  boolean
    output_bit_register_126,        //  boolean
    output_bit_register_127,        //  boolean
    /**
     * The ordinal of output_int_register_N is N + 96, so 24 gives 120 and 47 gives 143.
     */
    output_int_register_24,
    output_int_register_25,
    output_int_register_26,
    output_int_register_27,
    output_int_register_28,
    output_int_register_29,
    output_int_register_30,
    output_int_register_31,
    output_int_register_32,
    output_int_register_33,
    output_int_register_34,
    output_int_register_35,
    output_int_register_36,
    output_int_register_37,
    output_int_register_38,
    output_int_register_39,
    output_int_register_40,
    output_int_register_41,
    output_int_register_42,
    output_int_register_43,
    output_int_register_44,
    output_int_register_45,
    output_int_register_46,
    output_int_register_47,
    /**
     * The ordinal of output_double_register_N is N + 120, so 24 gives 144 and 47 gives 167.
     */
    output_double_register_24,
    output_double_register_25,
    output_double_register_26,
    output_double_register_27,
    output_double_register_28,
    output_double_register_29,
    output_double_register_30,
    output_double_register_31,
    output_double_register_32,
    output_double_register_33,
    output_double_register_34,
    output_double_register_35,
    output_double_register_36,
    output_double_register_37,
    output_double_register_38,
    output_double_register_39,
    output_double_register_40,
    output_double_register_41,
    output_double_register_42,
    output_double_register_43,
    output_double_register_44,
    output_double_register_45,
    output_double_register_46,
    output_double_register_47,

    /**
     * These repeat RegisterEnumInput's input register names with the same spelling, but with
     * ordinals 168 and 169 instead of 10 and 11, so an ordinal from one enum can't index the
     * other; only name() agrees between them.
     */
    input_bit_registers0_to_31,        //  integer
    input_bit_registers32_to_63,        //  integer
    /**
     * The ordinal of input_bit_register_N is N + 106 here, so 64 gives 170 and 127 gives 233,
     * against N - 52 in RegisterEnumInput.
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
     * The ordinal of input_int_register_N is N + 210, so 24 gives 234 and 47 gives 257.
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
     * The ordinal of input_double_register_N is N + 234, so 24 gives 258 and 47 gives 281.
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
     * These six take ordinals 282 to 287; none of them has a counterpart in RegisterEnumInput or a
     * same-named class in RegisterInput.
     */
    tool_output_mode,
    tool_digital_output0_mode,
    tool_digital_output1_mode,
    payload,
    payload_cog,
    script_control_line,

    /**
     * Last constant, ordinal 288, so values().length is 289; it has no trailing comma, so adding a
     * constant after it needs a comma after ft_raw_wrench first.
     */
    ft_raw_wrench
}
