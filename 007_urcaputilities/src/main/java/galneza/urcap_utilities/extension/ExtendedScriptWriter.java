/*
 * Wraps a URCap ScriptWriter and adds two helpers that append several script lines in one call,
 * while every ScriptWriter method is forwarded unchanged to the wrapped writer. All output goes to
 * that one writer, so lines added through the helpers and through direct calls appear in call
 * order, and generateScript returns the wrapped writer's full script.
 */
package galneza.urcap_utilities.extension;

import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.variable.Variable;

import java.util.List;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public class ExtendedScriptWriter implements ScriptWriter {
    /**
     * The writer that receives every line; this class keeps no script state of its own.
     */
    private final ScriptWriter writer;

    /**
     * Stores the reference as given; nothing is written until a method is called.
     */
    @Contract(pure = true)
    public ExtendedScriptWriter(@NotNull ScriptWriter writer) {
        this.writer = writer;
    }

    /**
     * Appends lines in the script
     *
     * @param scriptLines the string arguments, each passed as an argument to appendLine()
     */
    public void appendLines(@NotNull String... scriptLines) {
        // Each argument becomes one appendLine call in argument order, so appendLines("a", "b")
        // writes a then b; calling with no arguments writes nothing.
        for (String s : scriptLines)
            this.writer.appendLine(s);
    }

    /**
     * Appends lines in the script from a list of strings
     *
     * @param scriptLines the list of strings, each appended to the script as a line
     */
    public void appendLines(@NotNull List<String> scriptLines) {
        // Works like the varargs form but follows the list's iteration order; an empty list writes
        // nothing.
        for (String s: scriptLines)
            this.writer.appendLine(s);
    }


    /**
     * From here on each override only forwards to the wrapped writer, so any rules on block
     * nesting or call order are those of the wrapped writer.
     */
    @Override
    public void appendLine(String scriptLine) {
        this.writer.appendLine(scriptLine);
    }

    @Override
    public void appendRaw(String script) {
        this.writer.appendRaw(script);
    }

    /**
     * Returns the script accumulated in the wrapped writer, including lines appended through the
     * helpers above.
     */
    @Override
    public String generateScript() {
        return this.writer.generateScript();
    }

    @Override
    public void writeChildren() {
        this.writer.writeChildren();
    }

    @Override
    public void globalVariable(String variableName, String expression) {
        this.writer.globalVariable(variableName, expression);
    }

    @Override
    public void assign(String variableName, String expression) {
        this.writer.assign(variableName, expression);
    }

    @Override
    public void assign(Variable variable, String expression) {
        this.writer.assign(variable, expression);
    }

    @Override
    public void incrementVariable(Variable variable) {
        this.writer.incrementVariable(variable);
    }

    @Override
    public void sleep(double seconds) {
        this.writer.sleep(seconds);
    }

    @Override
    public void sync() {
        this.writer.sync();
    }

    @Override
    public void defineFunction(String name) {
        this.writer.defineFunction(name);
    }

    @Override
    public void returnMethod() {
        this.writer.returnMethod();
    }

    @Override
    public void end() {
        this.writer.end();
    }

    @Override
    public void set_payload(double payloadMass) {
        this.writer.set_payload(payloadMass);
    }

    @Override
    public void set_payload(double payloadMass, double centerOfGravityX, double centerOfGravityY, double centerOfGravityZ) {
        this.writer.set_payload(payloadMass, centerOfGravityX, centerOfGravityY, centerOfGravityZ);
    }

    @Override
    public void set_tcp(double x, double y, double z, double rx, double ry, double rz) {
        this.writer.set_tcp(x, y, z, rx, ry, rz);
    }

    @Override
    public void set_tcp(TCP tcp) {
        this.writer.set_tcp(tcp);
    }

    @Override
    public void ifCondition(String expression) {
        this.writer.ifCondition(expression);
    }

    @Override
    public void ifNotCondition(String expression) {
        this.writer.ifNotCondition(expression);
    }

    @Override
    public void elseIfCondition(String expression) {
        this.writer.elseIfCondition(expression);
    }

    @Override
    public void elseCondition() {
        this.writer.elseCondition();
    }

    @Override
    public void whileTrue() {
        this.writer.whileTrue();
    }

    @Override
    public void whileCondition(String expression) {
        this.writer.whileCondition(expression);
    }

    @Override
    public void whileNot(String expression) {
        this.writer.whileNot(expression);
    }

    @Override
    public void defineThread(String threadName) {
        this.writer.defineThread(threadName);
    }

    @Override
    public void runThread(String threadHandle, String threadName) {
        this.writer.runThread(threadHandle, threadName);
    }

    @Override
    public String getResolvedVariableName(Variable variable) {
        return this.writer.getResolvedVariableName(variable);
    }
}
