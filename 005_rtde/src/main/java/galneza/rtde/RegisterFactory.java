/*
 * Turns register enum constants into newly built register objects, in two directions:
 * RegisterEnumOutput to RegisterOutput and RegisterEnumInput to RegisterInput. The two set-based
 * methods walk an EnumSet and hand each constant to the matching single-value method, collecting
 * the results in a new Vector. The single-value methods are switch tables. Named registers map to
 * no-argument nested classes. Each numbered bit, int or double family maps to one shared nested
 * class that takes the register number as its constructor argument. No state is kept between
 * calls, so the methods can run in any order, and every call builds new objects.
 */
package galneza.rtde;

import java.util.EnumSet;
import java.util.Vector;

/**
 * Holds only static methods and no fields, so nothing has to be set up or torn down around a call,
 * and concurrent callers share no data through this class.
 */
public class RegisterFactory {
    /**
     * Builds the list of output register objects for a caller-chosen subset. The result has
     * exactly one entry per constant in regs, so its size equals regs.size(). For example, a set
     * holding target_q and output_int_register_30 yields a Vector of two elements: a
     * RegisterOutput.target_q and a RegisterOutput.output_int_register built with 30. An empty set
     * yields an empty Vector. A null set throws NullPointerException as soon as the loop asks it
     * for an iterator.
     */
    public static Vector<RegisterOutput> getRegisterOutputs(EnumSet<RegisterEnumOutput> regs) {
        // A fresh Vector is created on every call, so results from different calls never share
        // storage, and a caller may add or remove elements without affecting later calls.
        Vector<RegisterOutput> outputs = new Vector<RegisterOutput>();
        // EnumSet iterates in the declaration order of the enum constants, not in the order they
        // were added, so the Vector follows RegisterEnumOutput's ordering. If timestamp is
        // declared before actual_q, a set built by adding actual_q first still yields the
        // timestamp object at index 0. An EnumSet cannot hold duplicates, so no register object
        // appears twice here.
        for (RegisterEnumOutput reg : regs) {
            // Each element comes from getRegisterOutput. A constant that reaches that method's
            // default branch contributes a null element, because Vector accepts null. The list
            // keeps one slot per constant, but that slot holds no object.
            outputs.add(getRegisterOutput(reg));
        }
        // The method keeps no other reference to this Vector, so the caller is its sole owner once
        // it is returned.
        return outputs;
    }

    /**
     * Input-side counterpart of getRegisterOutputs with the same rules: one entry per constant,
     * EnumSet declaration order, empty input giving an empty Vector and a null set throwing
     * NullPointerException. It differs only in mapping RegisterEnumInput constants to
     * RegisterInput objects.
     */
    public static Vector<RegisterInput> getRegisterInputs(EnumSet<RegisterEnumInput> regs) {
        // Despite its name, this local holds RegisterInput objects. As on the output side, it is
        // newly created on every call and owned by the caller once returned.
        Vector<RegisterInput> outputs = new Vector<RegisterInput>();
        // Iteration order is RegisterEnumInput's declaration order, so a caller that walks the
        // same EnumSet in step with this Vector sees matching positions.
        for (RegisterEnumInput reg : regs) {
            // Delegates to getRegisterInput, so a RegisterEnumInput constant that has no case
            // there adds a null element rather than being skipped, and the Vector's size still
            // equals the set's size.
            outputs.add(getRegisterInput(reg));
        }
        return outputs;
    }

    /**
     * Translates one output enum constant into a new instance of the matching RegisterOutput
     * nested class. Nothing is cached, so two calls with the same constant return two distinct
     * objects. Passing null throws NullPointerException at the switch, as a Java switch on a null
     * enum reference does. A constant with no case returns null instead of throwing.
     */
    public static RegisterOutput getRegisterOutput(RegisterEnumOutput reg){
        // The cases take three shapes. Named registers each have their own no-argument class. Bit
        // registers 0 to 31 and 32 to 63 come as grouped classes. Numbered registers are built
        // from a shared family class plus the number from the constant's suffix. Every case
        // returns directly, so there is no fall-through, and the order of the case lines has no
        // effect on which object is built.
        switch (reg) {
            // Named registers begin here, each mapping to the RegisterOutput nested class with the
            // same name. A constant added to RegisterEnumOutput needs both a class and a case
            // line. Without the case line, it silently reaches the default branch and yields null.
            case timestamp: return new RegisterOutput.timestamp();
            case target_q: return new RegisterOutput.target_q();
            case target_qd: return new RegisterOutput.target_qd();
            case target_qdd: return new RegisterOutput.target_qdd();
            case target_current: return new RegisterOutput.target_current();
            case target_moment: return new RegisterOutput.target_moment();
            case actual_q: return new RegisterOutput.actual_q();
            case actual_qd: return new RegisterOutput.actual_qd();
            case actual_current: return new RegisterOutput.actual_current();
            case joint_control_output: return new RegisterOutput.joint_control_output();
            case actual_TCP_pose: return new RegisterOutput.actual_TCP_pose();
            case actual_TCP_speed: return new RegisterOutput.actual_TCP_speed();
            case actual_TCP_force: return new RegisterOutput.actual_TCP_force();
            case target_TCP_pose: return new RegisterOutput.target_TCP_pose();
            case target_TCP_speed: return new RegisterOutput.target_TCP_speed();
            case actual_digital_input_bits: return new RegisterOutput.actual_digital_input_bits();
            case joint_temperatures: return new RegisterOutput.joint_temperatures();
            case actual_execution_time: return new RegisterOutput.actual_execution_time();
            case robot_mode: return new RegisterOutput.robot_mode();
            case joint_mode: return new RegisterOutput.joint_mode();
            case safety_mode: return new RegisterOutput.safety_mode();
            case safety_status: return new RegisterOutput.safety_status();
            case actual_tool_accelerometer: return new RegisterOutput.actual_tool_accelerometer();
            case speed_scaling: return new RegisterOutput.speed_scaling();
            case target_speed_fraction: return new RegisterOutput.target_speed_fraction();
            case actual_momentum: return new RegisterOutput.actual_momentum();
            case actual_main_voltage: return new RegisterOutput.actual_main_voltage();
            case actual_robot_voltage: return new RegisterOutput.actual_robot_voltage();
            case actual_robot_current: return new RegisterOutput.actual_robot_current();
            case actual_joint_voltage: return new RegisterOutput.actual_joint_voltage();
            case actual_digital_output_bits: return new RegisterOutput.actual_digital_output_bits();
            case runtime_state: return new RegisterOutput.runtime_state();
            case elbow_position: return new RegisterOutput.elbow_position();
            case elbow_velocity: return new RegisterOutput.elbow_velocity();
            case robot_status_bits: return new RegisterOutput.robot_status_bits();
            case safety_status_bits: return new RegisterOutput.safety_status_bits();
            case analog_io_types: return new RegisterOutput.analog_io_types();
            // The two analog input channels and the two analog output channels are separate
            // classes, one per channel number, rather than one class taking the channel as an
            // argument like the numbered families below.
            case standard_analog_input0: return new RegisterOutput.standard_analog_input0();
            case standard_analog_input1: return new RegisterOutput.standard_analog_input1();
            case standard_analog_output0: return new RegisterOutput.standard_analog_output0();
            case standard_analog_output1: return new RegisterOutput.standard_analog_output1();
            case io_current: return new RegisterOutput.io_current();
            case euromap67_input_bits: return new RegisterOutput.euromap67_input_bits();
            case euromap67_output_bits: return new RegisterOutput.euromap67_output_bits();
            case euromap67_24V_voltage: return new RegisterOutput.euromap67_24V_voltage();
            case euromap67_24V_current: return new RegisterOutput.euromap67_24V_current();
            case tool_mode: return new RegisterOutput.tool_mode();
            case tool_analog_input_types: return new RegisterOutput.tool_analog_input_types();
            case tool_analog_input0: return new RegisterOutput.tool_analog_input0();
            case tool_analog_input1: return new RegisterOutput.tool_analog_input1();
            case tool_output_voltage: return new RegisterOutput.tool_output_voltage();
            case tool_output_current: return new RegisterOutput.tool_output_current();
            case tool_temperature: return new RegisterOutput.tool_temperature();
            case tcp_force_scalar: return new RegisterOutput.tcp_force_scalar();
            // Output bit registers 0 to 63 are not built one object per bit. They come as two
            // grouped classes, one covering 0 to 31 and one covering 32 to 63, and this switch has
            // no single-bit case below 64.
            case output_bit_registers0_to_31: return new RegisterOutput.output_bit_registers0_to_31();
            case output_bit_registers32_to_63: return new RegisterOutput.output_bit_registers32_to_63();
            // From 64 upward, each output bit register gets its own output_bit_register instance,
            // built with the number in the constant's name. output_bit_register_64 passes 64,
            // output_bit_register_100 passes 100, and so on through 127, making 64 cases. The
            // argument is the only difference between these cases, so a mistyped number would
            // produce an object for the wrong register with no error.
            case output_bit_register_64: return new RegisterOutput.output_bit_register(64);
            case output_bit_register_65: return new RegisterOutput.output_bit_register(65);
            case output_bit_register_66: return new RegisterOutput.output_bit_register(66);
            case output_bit_register_67: return new RegisterOutput.output_bit_register(67);
            case output_bit_register_68: return new RegisterOutput.output_bit_register(68);
            case output_bit_register_69: return new RegisterOutput.output_bit_register(69);
            case output_bit_register_70: return new RegisterOutput.output_bit_register(70);
            case output_bit_register_71: return new RegisterOutput.output_bit_register(71);
            case output_bit_register_72: return new RegisterOutput.output_bit_register(72);
            case output_bit_register_73: return new RegisterOutput.output_bit_register(73);
            case output_bit_register_74: return new RegisterOutput.output_bit_register(74);
            case output_bit_register_75: return new RegisterOutput.output_bit_register(75);
            case output_bit_register_76: return new RegisterOutput.output_bit_register(76);
            case output_bit_register_77: return new RegisterOutput.output_bit_register(77);
            case output_bit_register_78: return new RegisterOutput.output_bit_register(78);
            case output_bit_register_79: return new RegisterOutput.output_bit_register(79);
            case output_bit_register_80: return new RegisterOutput.output_bit_register(80);
            case output_bit_register_81: return new RegisterOutput.output_bit_register(81);
            case output_bit_register_82: return new RegisterOutput.output_bit_register(82);
            case output_bit_register_83: return new RegisterOutput.output_bit_register(83);
            case output_bit_register_84: return new RegisterOutput.output_bit_register(84);
            case output_bit_register_85: return new RegisterOutput.output_bit_register(85);
            case output_bit_register_86: return new RegisterOutput.output_bit_register(86);
            case output_bit_register_87: return new RegisterOutput.output_bit_register(87);
            case output_bit_register_88: return new RegisterOutput.output_bit_register(88);
            case output_bit_register_89: return new RegisterOutput.output_bit_register(89);
            case output_bit_register_90: return new RegisterOutput.output_bit_register(90);
            case output_bit_register_91: return new RegisterOutput.output_bit_register(91);
            case output_bit_register_92: return new RegisterOutput.output_bit_register(92);
            case output_bit_register_93: return new RegisterOutput.output_bit_register(93);
            case output_bit_register_94: return new RegisterOutput.output_bit_register(94);
            case output_bit_register_95: return new RegisterOutput.output_bit_register(95);
            case output_bit_register_96: return new RegisterOutput.output_bit_register(96);
            case output_bit_register_97: return new RegisterOutput.output_bit_register(97);
            case output_bit_register_98: return new RegisterOutput.output_bit_register(98);
            case output_bit_register_99: return new RegisterOutput.output_bit_register(99);
            case output_bit_register_100: return new RegisterOutput.output_bit_register(100);
            case output_bit_register_101: return new RegisterOutput.output_bit_register(101);
            case output_bit_register_102: return new RegisterOutput.output_bit_register(102);
            case output_bit_register_103: return new RegisterOutput.output_bit_register(103);
            case output_bit_register_104: return new RegisterOutput.output_bit_register(104);
            case output_bit_register_105: return new RegisterOutput.output_bit_register(105);
            case output_bit_register_106: return new RegisterOutput.output_bit_register(106);
            case output_bit_register_107: return new RegisterOutput.output_bit_register(107);
            case output_bit_register_108: return new RegisterOutput.output_bit_register(108);
            case output_bit_register_109: return new RegisterOutput.output_bit_register(109);
            case output_bit_register_110: return new RegisterOutput.output_bit_register(110);
            case output_bit_register_111: return new RegisterOutput.output_bit_register(111);
            case output_bit_register_112: return new RegisterOutput.output_bit_register(112);
            case output_bit_register_113: return new RegisterOutput.output_bit_register(113);
            case output_bit_register_114: return new RegisterOutput.output_bit_register(114);
            case output_bit_register_115: return new RegisterOutput.output_bit_register(115);
            case output_bit_register_116: return new RegisterOutput.output_bit_register(116);
            case output_bit_register_117: return new RegisterOutput.output_bit_register(117);
            case output_bit_register_118: return new RegisterOutput.output_bit_register(118);
            case output_bit_register_119: return new RegisterOutput.output_bit_register(119);
            case output_bit_register_120: return new RegisterOutput.output_bit_register(120);
            case output_bit_register_121: return new RegisterOutput.output_bit_register(121);
            case output_bit_register_122: return new RegisterOutput.output_bit_register(122);
            case output_bit_register_123: return new RegisterOutput.output_bit_register(123);
            case output_bit_register_124: return new RegisterOutput.output_bit_register(124);
            case output_bit_register_125: return new RegisterOutput.output_bit_register(125);
            case output_bit_register_126: return new RegisterOutput.output_bit_register(126);
            // 127 is the last single output bit register handled. The int family that follows
            // starts at 24, not at 0 or 128.
            case output_bit_register_127: return new RegisterOutput.output_bit_register(127);
            // Output int registers 24 through 47 use output_int_register with the suffix as its
            // argument: 24 cases in all. For example, output_int_register_30 gives
            // output_int_register(30). The switch has no output int register case below 24 or
            // above 47.
            case output_int_register_24: return new RegisterOutput.output_int_register(24);
            case output_int_register_25: return new RegisterOutput.output_int_register(25);
            case output_int_register_26: return new RegisterOutput.output_int_register(26);
            case output_int_register_27: return new RegisterOutput.output_int_register(27);
            case output_int_register_28: return new RegisterOutput.output_int_register(28);
            case output_int_register_29: return new RegisterOutput.output_int_register(29);
            case output_int_register_30: return new RegisterOutput.output_int_register(30);
            case output_int_register_31: return new RegisterOutput.output_int_register(31);
            case output_int_register_32: return new RegisterOutput.output_int_register(32);
            case output_int_register_33: return new RegisterOutput.output_int_register(33);
            case output_int_register_34: return new RegisterOutput.output_int_register(34);
            case output_int_register_35: return new RegisterOutput.output_int_register(35);
            case output_int_register_36: return new RegisterOutput.output_int_register(36);
            case output_int_register_37: return new RegisterOutput.output_int_register(37);
            case output_int_register_38: return new RegisterOutput.output_int_register(38);
            case output_int_register_39: return new RegisterOutput.output_int_register(39);
            case output_int_register_40: return new RegisterOutput.output_int_register(40);
            case output_int_register_41: return new RegisterOutput.output_int_register(41);
            case output_int_register_42: return new RegisterOutput.output_int_register(42);
            case output_int_register_43: return new RegisterOutput.output_int_register(43);
            case output_int_register_44: return new RegisterOutput.output_int_register(44);
            case output_int_register_45: return new RegisterOutput.output_int_register(45);
            case output_int_register_46: return new RegisterOutput.output_int_register(46);
            case output_int_register_47: return new RegisterOutput.output_int_register(47);
            // Output double registers cover the same numbers as the int family, 24 through 47, in
            // 24 cases. output_double_register_40 passes 40. Int and double registers sharing a
            // number are still distinct constants and distinct classes.
            case output_double_register_24: return new RegisterOutput.output_double_register(24);
            case output_double_register_25: return new RegisterOutput.output_double_register(25);
            case output_double_register_26: return new RegisterOutput.output_double_register(26);
            case output_double_register_27: return new RegisterOutput.output_double_register(27);
            case output_double_register_28: return new RegisterOutput.output_double_register(28);
            case output_double_register_29: return new RegisterOutput.output_double_register(29);
            case output_double_register_30: return new RegisterOutput.output_double_register(30);
            case output_double_register_31: return new RegisterOutput.output_double_register(31);
            case output_double_register_32: return new RegisterOutput.output_double_register(32);
            case output_double_register_33: return new RegisterOutput.output_double_register(33);
            case output_double_register_34: return new RegisterOutput.output_double_register(34);
            case output_double_register_35: return new RegisterOutput.output_double_register(35);
            case output_double_register_36: return new RegisterOutput.output_double_register(36);
            case output_double_register_37: return new RegisterOutput.output_double_register(37);
            case output_double_register_38: return new RegisterOutput.output_double_register(38);
            case output_double_register_39: return new RegisterOutput.output_double_register(39);
            case output_double_register_40: return new RegisterOutput.output_double_register(40);
            case output_double_register_41: return new RegisterOutput.output_double_register(41);
            case output_double_register_42: return new RegisterOutput.output_double_register(42);
            case output_double_register_43: return new RegisterOutput.output_double_register(43);
            case output_double_register_44: return new RegisterOutput.output_double_register(44);
            case output_double_register_45: return new RegisterOutput.output_double_register(45);
            case output_double_register_46: return new RegisterOutput.output_double_register(46);
            case output_double_register_47: return new RegisterOutput.output_double_register(47);
            // Input register families also appear among the output constants. These cases build
            // RegisterOutput classes named input_*, which are separate types from the
            // RegisterInput classes of the same names that getRegisterInput builds. The layout
            // mirrors the output families: two grouped bit classes for 0 to 31 and 32 to 63, then
            // single bits, ints and doubles.
            case input_bit_registers0_to_31: return new RegisterOutput.input_bit_registers0_to_31();
            case input_bit_registers32_to_63: return new RegisterOutput.input_bit_registers32_to_63();
            // Single input bits 64 to 127 on the output side, 64 cases, each built from
            // RegisterOutput.input_bit_register with the suffix number. For example,
            // input_bit_register_100 gives input_bit_register(100).
            case input_bit_register_64: return new RegisterOutput.input_bit_register(64);
            case input_bit_register_65: return new RegisterOutput.input_bit_register(65);
            case input_bit_register_66: return new RegisterOutput.input_bit_register(66);
            case input_bit_register_67: return new RegisterOutput.input_bit_register(67);
            case input_bit_register_68: return new RegisterOutput.input_bit_register(68);
            case input_bit_register_69: return new RegisterOutput.input_bit_register(69);
            case input_bit_register_70: return new RegisterOutput.input_bit_register(70);
            case input_bit_register_71: return new RegisterOutput.input_bit_register(71);
            case input_bit_register_72: return new RegisterOutput.input_bit_register(72);
            case input_bit_register_73: return new RegisterOutput.input_bit_register(73);
            case input_bit_register_74: return new RegisterOutput.input_bit_register(74);
            case input_bit_register_75: return new RegisterOutput.input_bit_register(75);
            case input_bit_register_76: return new RegisterOutput.input_bit_register(76);
            case input_bit_register_77: return new RegisterOutput.input_bit_register(77);
            case input_bit_register_78: return new RegisterOutput.input_bit_register(78);
            case input_bit_register_79: return new RegisterOutput.input_bit_register(79);
            case input_bit_register_80: return new RegisterOutput.input_bit_register(80);
            case input_bit_register_81: return new RegisterOutput.input_bit_register(81);
            case input_bit_register_82: return new RegisterOutput.input_bit_register(82);
            case input_bit_register_83: return new RegisterOutput.input_bit_register(83);
            case input_bit_register_84: return new RegisterOutput.input_bit_register(84);
            case input_bit_register_85: return new RegisterOutput.input_bit_register(85);
            case input_bit_register_86: return new RegisterOutput.input_bit_register(86);
            case input_bit_register_87: return new RegisterOutput.input_bit_register(87);
            case input_bit_register_88: return new RegisterOutput.input_bit_register(88);
            case input_bit_register_89: return new RegisterOutput.input_bit_register(89);
            case input_bit_register_90: return new RegisterOutput.input_bit_register(90);
            case input_bit_register_91: return new RegisterOutput.input_bit_register(91);
            case input_bit_register_92: return new RegisterOutput.input_bit_register(92);
            case input_bit_register_93: return new RegisterOutput.input_bit_register(93);
            case input_bit_register_94: return new RegisterOutput.input_bit_register(94);
            case input_bit_register_95: return new RegisterOutput.input_bit_register(95);
            case input_bit_register_96: return new RegisterOutput.input_bit_register(96);
            case input_bit_register_97: return new RegisterOutput.input_bit_register(97);
            case input_bit_register_98: return new RegisterOutput.input_bit_register(98);
            case input_bit_register_99: return new RegisterOutput.input_bit_register(99);
            case input_bit_register_100: return new RegisterOutput.input_bit_register(100);
            case input_bit_register_101: return new RegisterOutput.input_bit_register(101);
            case input_bit_register_102: return new RegisterOutput.input_bit_register(102);
            case input_bit_register_103: return new RegisterOutput.input_bit_register(103);
            case input_bit_register_104: return new RegisterOutput.input_bit_register(104);
            case input_bit_register_105: return new RegisterOutput.input_bit_register(105);
            case input_bit_register_106: return new RegisterOutput.input_bit_register(106);
            case input_bit_register_107: return new RegisterOutput.input_bit_register(107);
            case input_bit_register_108: return new RegisterOutput.input_bit_register(108);
            case input_bit_register_109: return new RegisterOutput.input_bit_register(109);
            case input_bit_register_110: return new RegisterOutput.input_bit_register(110);
            case input_bit_register_111: return new RegisterOutput.input_bit_register(111);
            case input_bit_register_112: return new RegisterOutput.input_bit_register(112);
            case input_bit_register_113: return new RegisterOutput.input_bit_register(113);
            case input_bit_register_114: return new RegisterOutput.input_bit_register(114);
            case input_bit_register_115: return new RegisterOutput.input_bit_register(115);
            case input_bit_register_116: return new RegisterOutput.input_bit_register(116);
            case input_bit_register_117: return new RegisterOutput.input_bit_register(117);
            case input_bit_register_118: return new RegisterOutput.input_bit_register(118);
            case input_bit_register_119: return new RegisterOutput.input_bit_register(119);
            case input_bit_register_120: return new RegisterOutput.input_bit_register(120);
            case input_bit_register_121: return new RegisterOutput.input_bit_register(121);
            case input_bit_register_122: return new RegisterOutput.input_bit_register(122);
            case input_bit_register_123: return new RegisterOutput.input_bit_register(123);
            case input_bit_register_124: return new RegisterOutput.input_bit_register(124);
            case input_bit_register_125: return new RegisterOutput.input_bit_register(125);
            case input_bit_register_126: return new RegisterOutput.input_bit_register(126);
            case input_bit_register_127: return new RegisterOutput.input_bit_register(127);
            // Input int registers 24 through 47 as RegisterOutput objects, 24 cases.
            // input_int_register_24 passes 24 and input_int_register_47 passes 47, so the argument
            // always equals the suffix.
            case input_int_register_24: return new RegisterOutput.input_int_register(24);
            case input_int_register_25: return new RegisterOutput.input_int_register(25);
            case input_int_register_26: return new RegisterOutput.input_int_register(26);
            case input_int_register_27: return new RegisterOutput.input_int_register(27);
            case input_int_register_28: return new RegisterOutput.input_int_register(28);
            case input_int_register_29: return new RegisterOutput.input_int_register(29);
            case input_int_register_30: return new RegisterOutput.input_int_register(30);
            case input_int_register_31: return new RegisterOutput.input_int_register(31);
            case input_int_register_32: return new RegisterOutput.input_int_register(32);
            case input_int_register_33: return new RegisterOutput.input_int_register(33);
            case input_int_register_34: return new RegisterOutput.input_int_register(34);
            case input_int_register_35: return new RegisterOutput.input_int_register(35);
            case input_int_register_36: return new RegisterOutput.input_int_register(36);
            case input_int_register_37: return new RegisterOutput.input_int_register(37);
            case input_int_register_38: return new RegisterOutput.input_int_register(38);
            case input_int_register_39: return new RegisterOutput.input_int_register(39);
            case input_int_register_40: return new RegisterOutput.input_int_register(40);
            case input_int_register_41: return new RegisterOutput.input_int_register(41);
            case input_int_register_42: return new RegisterOutput.input_int_register(42);
            case input_int_register_43: return new RegisterOutput.input_int_register(43);
            case input_int_register_44: return new RegisterOutput.input_int_register(44);
            case input_int_register_45: return new RegisterOutput.input_int_register(45);
            case input_int_register_46: return new RegisterOutput.input_int_register(46);
            case input_int_register_47: return new RegisterOutput.input_int_register(47);
            // Input double registers 24 through 47 as RegisterOutput objects, 24 cases, the last
            // numbered family in this switch. input_double_register_35 passes 35.
            case input_double_register_24: return new RegisterOutput.input_double_register(24);
            case input_double_register_25: return new RegisterOutput.input_double_register(25);
            case input_double_register_26: return new RegisterOutput.input_double_register(26);
            case input_double_register_27: return new RegisterOutput.input_double_register(27);
            case input_double_register_28: return new RegisterOutput.input_double_register(28);
            case input_double_register_29: return new RegisterOutput.input_double_register(29);
            case input_double_register_30: return new RegisterOutput.input_double_register(30);
            case input_double_register_31: return new RegisterOutput.input_double_register(31);
            case input_double_register_32: return new RegisterOutput.input_double_register(32);
            case input_double_register_33: return new RegisterOutput.input_double_register(33);
            case input_double_register_34: return new RegisterOutput.input_double_register(34);
            case input_double_register_35: return new RegisterOutput.input_double_register(35);
            case input_double_register_36: return new RegisterOutput.input_double_register(36);
            case input_double_register_37: return new RegisterOutput.input_double_register(37);
            case input_double_register_38: return new RegisterOutput.input_double_register(38);
            case input_double_register_39: return new RegisterOutput.input_double_register(39);
            case input_double_register_40: return new RegisterOutput.input_double_register(40);
            case input_double_register_41: return new RegisterOutput.input_double_register(41);
            case input_double_register_42: return new RegisterOutput.input_double_register(42);
            case input_double_register_43: return new RegisterOutput.input_double_register(43);
            case input_double_register_44: return new RegisterOutput.input_double_register(44);
            case input_double_register_45: return new RegisterOutput.input_double_register(45);
            case input_double_register_46: return new RegisterOutput.input_double_register(46);
            case input_double_register_47: return new RegisterOutput.input_double_register(47);
            // The remaining named output registers follow the numbered families. Their place in
            // the switch does not matter, since each case is matched by constant. The order that
            // shapes results is the enum's declaration order, which drives iteration in
            // getRegisterOutputs.
            case tool_output_mode: return new RegisterOutput.tool_output_mode();
            case tool_digital_output0_mode: return new RegisterOutput.tool_digital_output0_mode();
            case tool_digital_output1_mode: return new RegisterOutput.tool_digital_output1_mode();
            case payload: return new RegisterOutput.payload();
            case payload_cog: return new RegisterOutput.payload_cog();
            case script_control_line: return new RegisterOutput.script_control_line();
            // ft_raw_wrench is the last matched case; any constant after it in the enum without
            // its own line falls to the default below.
            case ft_raw_wrench: return new RegisterOutput.ft_raw_wrench();
            // Reached by any RegisterEnumOutput constant with no case above. Returning null means
            // the lookup itself raises no error. getRegisterOutputs stores the null in its Vector,
            // so a caller calling a method on that element would get NullPointerException at that
            // later point.
            default :return null;
        }
    }

    /**
     * Translates one input enum constant into a new RegisterInput instance, following the same
     * rules as getRegisterOutput: a new object on every call, nothing cached, NullPointerException
     * for a null argument, and null for a constant with no case.
     */
    public static RegisterInput getRegisterInput(RegisterEnumInput reg){
        // Same three shapes as the output switch, with fewer named registers. Named mask and value
        // registers come first, then the grouped and numbered input register families, then one
        // more named register at the end.
        switch (reg) {
            // Each named case maps to the RegisterInput nested class with the same name. That
            // class is a different type from any RegisterOutput class sharing the name, so objects
            // from the two factories cannot stand in for each other.
            case speed_slider_mask: return new RegisterInput.speed_slider_mask();
            case speed_slider_fraction: return new RegisterInput.speed_slider_fraction();
            case standard_digital_output_mask: return new RegisterInput.standard_digital_output_mask();
            case configurable_digital_output_mask: return new RegisterInput.configurable_digital_output_mask();
            case standard_digital_output: return new RegisterInput.standard_digital_output();
            case configurable_digital_output: return new RegisterInput.configurable_digital_output();
            case standard_analog_output_mask: return new RegisterInput.standard_analog_output_mask();
            case standard_analog_output_type: return new RegisterInput.standard_analog_output_type();
            case standard_analog_output_0: return new RegisterInput.standard_analog_output_0();
            case standard_analog_output_1: return new RegisterInput.standard_analog_output_1();
            // Input bits 0 to 63 again come as two grouped classes, one for 0 to 31 and one for 32
            // to 63, matching the output side. There is no single-bit case below 64.
            case input_bit_registers0_to_31: return new RegisterInput.input_bit_registers0_to_31();
            case input_bit_registers32_to_63: return new RegisterInput.input_bit_registers32_to_63();
            // Single input bits 64 to 127, 64 cases, each a RegisterInput.input_bit_register
            // carrying its number. input_bit_register_64 passes 64 and input_bit_register_127
            // passes 127.
            case input_bit_register_64: return new RegisterInput.input_bit_register(64);
            case input_bit_register_65: return new RegisterInput.input_bit_register(65);
            case input_bit_register_66: return new RegisterInput.input_bit_register(66);
            case input_bit_register_67: return new RegisterInput.input_bit_register(67);
            case input_bit_register_68: return new RegisterInput.input_bit_register(68);
            case input_bit_register_69: return new RegisterInput.input_bit_register(69);
            case input_bit_register_70: return new RegisterInput.input_bit_register(70);
            case input_bit_register_71: return new RegisterInput.input_bit_register(71);
            case input_bit_register_72: return new RegisterInput.input_bit_register(72);
            case input_bit_register_73: return new RegisterInput.input_bit_register(73);
            case input_bit_register_74: return new RegisterInput.input_bit_register(74);
            case input_bit_register_75: return new RegisterInput.input_bit_register(75);
            case input_bit_register_76: return new RegisterInput.input_bit_register(76);
            case input_bit_register_77: return new RegisterInput.input_bit_register(77);
            case input_bit_register_78: return new RegisterInput.input_bit_register(78);
            case input_bit_register_79: return new RegisterInput.input_bit_register(79);
            case input_bit_register_80: return new RegisterInput.input_bit_register(80);
            case input_bit_register_81: return new RegisterInput.input_bit_register(81);
            case input_bit_register_82: return new RegisterInput.input_bit_register(82);
            case input_bit_register_83: return new RegisterInput.input_bit_register(83);
            case input_bit_register_84: return new RegisterInput.input_bit_register(84);
            case input_bit_register_85: return new RegisterInput.input_bit_register(85);
            case input_bit_register_86: return new RegisterInput.input_bit_register(86);
            case input_bit_register_87: return new RegisterInput.input_bit_register(87);
            case input_bit_register_88: return new RegisterInput.input_bit_register(88);
            case input_bit_register_89: return new RegisterInput.input_bit_register(89);
            case input_bit_register_90: return new RegisterInput.input_bit_register(90);
            case input_bit_register_91: return new RegisterInput.input_bit_register(91);
            case input_bit_register_92: return new RegisterInput.input_bit_register(92);
            case input_bit_register_93: return new RegisterInput.input_bit_register(93);
            case input_bit_register_94: return new RegisterInput.input_bit_register(94);
            case input_bit_register_95: return new RegisterInput.input_bit_register(95);
            case input_bit_register_96: return new RegisterInput.input_bit_register(96);
            case input_bit_register_97: return new RegisterInput.input_bit_register(97);
            case input_bit_register_98: return new RegisterInput.input_bit_register(98);
            case input_bit_register_99: return new RegisterInput.input_bit_register(99);
            case input_bit_register_100: return new RegisterInput.input_bit_register(100);
            case input_bit_register_101: return new RegisterInput.input_bit_register(101);
            case input_bit_register_102: return new RegisterInput.input_bit_register(102);
            case input_bit_register_103: return new RegisterInput.input_bit_register(103);
            case input_bit_register_104: return new RegisterInput.input_bit_register(104);
            case input_bit_register_105: return new RegisterInput.input_bit_register(105);
            case input_bit_register_106: return new RegisterInput.input_bit_register(106);
            case input_bit_register_107: return new RegisterInput.input_bit_register(107);
            case input_bit_register_108: return new RegisterInput.input_bit_register(108);
            case input_bit_register_109: return new RegisterInput.input_bit_register(109);
            case input_bit_register_110: return new RegisterInput.input_bit_register(110);
            case input_bit_register_111: return new RegisterInput.input_bit_register(111);
            case input_bit_register_112: return new RegisterInput.input_bit_register(112);
            case input_bit_register_113: return new RegisterInput.input_bit_register(113);
            case input_bit_register_114: return new RegisterInput.input_bit_register(114);
            case input_bit_register_115: return new RegisterInput.input_bit_register(115);
            case input_bit_register_116: return new RegisterInput.input_bit_register(116);
            case input_bit_register_117: return new RegisterInput.input_bit_register(117);
            case input_bit_register_118: return new RegisterInput.input_bit_register(118);
            case input_bit_register_119: return new RegisterInput.input_bit_register(119);
            case input_bit_register_120: return new RegisterInput.input_bit_register(120);
            case input_bit_register_121: return new RegisterInput.input_bit_register(121);
            case input_bit_register_122: return new RegisterInput.input_bit_register(122);
            case input_bit_register_123: return new RegisterInput.input_bit_register(123);
            case input_bit_register_124: return new RegisterInput.input_bit_register(124);
            case input_bit_register_125: return new RegisterInput.input_bit_register(125);
            case input_bit_register_126: return new RegisterInput.input_bit_register(126);
            case input_bit_register_127: return new RegisterInput.input_bit_register(127);
            // Input int registers 24 through 47, 24 cases, built as
            // RegisterInput.input_int_register with the suffix as argument. For example,
            // input_int_register_30 gives input_int_register(30).
            case input_int_register_24: return new RegisterInput.input_int_register(24);
            case input_int_register_25: return new RegisterInput.input_int_register(25);
            case input_int_register_26: return new RegisterInput.input_int_register(26);
            case input_int_register_27: return new RegisterInput.input_int_register(27);
            case input_int_register_28: return new RegisterInput.input_int_register(28);
            case input_int_register_29: return new RegisterInput.input_int_register(29);
            case input_int_register_30: return new RegisterInput.input_int_register(30);
            case input_int_register_31: return new RegisterInput.input_int_register(31);
            case input_int_register_32: return new RegisterInput.input_int_register(32);
            case input_int_register_33: return new RegisterInput.input_int_register(33);
            case input_int_register_34: return new RegisterInput.input_int_register(34);
            case input_int_register_35: return new RegisterInput.input_int_register(35);
            case input_int_register_36: return new RegisterInput.input_int_register(36);
            case input_int_register_37: return new RegisterInput.input_int_register(37);
            case input_int_register_38: return new RegisterInput.input_int_register(38);
            case input_int_register_39: return new RegisterInput.input_int_register(39);
            case input_int_register_40: return new RegisterInput.input_int_register(40);
            case input_int_register_41: return new RegisterInput.input_int_register(41);
            case input_int_register_42: return new RegisterInput.input_int_register(42);
            case input_int_register_43: return new RegisterInput.input_int_register(43);
            case input_int_register_44: return new RegisterInput.input_int_register(44);
            case input_int_register_45: return new RegisterInput.input_int_register(45);
            case input_int_register_46: return new RegisterInput.input_int_register(46);
            case input_int_register_47: return new RegisterInput.input_int_register(47);
            // Input double registers 24 through 47, 24 cases, built as
            // RegisterInput.input_double_register. input_double_register_47 passes 47 and is the
            // last numbered case.
            case input_double_register_24: return new RegisterInput.input_double_register(24);
            case input_double_register_25: return new RegisterInput.input_double_register(25);
            case input_double_register_26: return new RegisterInput.input_double_register(26);
            case input_double_register_27: return new RegisterInput.input_double_register(27);
            case input_double_register_28: return new RegisterInput.input_double_register(28);
            case input_double_register_29: return new RegisterInput.input_double_register(29);
            case input_double_register_30: return new RegisterInput.input_double_register(30);
            case input_double_register_31: return new RegisterInput.input_double_register(31);
            case input_double_register_32: return new RegisterInput.input_double_register(32);
            case input_double_register_33: return new RegisterInput.input_double_register(33);
            case input_double_register_34: return new RegisterInput.input_double_register(34);
            case input_double_register_35: return new RegisterInput.input_double_register(35);
            case input_double_register_36: return new RegisterInput.input_double_register(36);
            case input_double_register_37: return new RegisterInput.input_double_register(37);
            case input_double_register_38: return new RegisterInput.input_double_register(38);
            case input_double_register_39: return new RegisterInput.input_double_register(39);
            case input_double_register_40: return new RegisterInput.input_double_register(40);
            case input_double_register_41: return new RegisterInput.input_double_register(41);
            case input_double_register_42: return new RegisterInput.input_double_register(42);
            case input_double_register_43: return new RegisterInput.input_double_register(43);
            case input_double_register_44: return new RegisterInput.input_double_register(44);
            case input_double_register_45: return new RegisterInput.input_double_register(45);
            case input_double_register_46: return new RegisterInput.input_double_register(46);
            case input_double_register_47: return new RegisterInput.input_double_register(47);
            // external_force_torque is the only named register after the numbered families and the
            // last matched case in this switch.
            case external_force_torque: return new RegisterInput.external_force_torque();
            // Any RegisterEnumInput constant with no case above lands here and yields null.
            // getRegisterInputs keeps that null as an element, so its Vector still has one slot
            // per constant in the set.
            default:
                return null;
        }
    }
}
