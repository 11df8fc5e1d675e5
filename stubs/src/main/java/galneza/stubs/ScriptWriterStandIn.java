// Stand-in of the robot UI's ScriptWriter: writes plain URScript lines into one text.
package galneza.stubs;

import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.variable.Variable;

/**
 * Each method writes its own line; writeChildren writes nothing, as these nodes have no children.
 */
public class ScriptWriterStandIn implements ScriptWriter
{
    private final StringBuilder m_script = new StringBuilder();

    @Override
    public void appendLine(String scriptLine)
    {
        m_script.append(scriptLine).append('\n');
    }

    @Override
    public void appendRaw(String script)
    {
        m_script.append(script);
    }

    @Override
    public String generateScript()
    {
        return m_script.toString();
    }

    /**
     * writeChildren writes nothing here, whereas the URCap ScriptWriter inserts the script of the
     * node's children at this point.
     */
    @Override
    public void writeChildren()
    {
    }

    @Override
    public void globalVariable(String variableName, String expression)
    {
        appendLine("global " + variableName + " = " + expression);
    }

    @Override
    public void assign(String variableName, String expression)
    {
        appendLine(variableName + " = " + expression);
    }

    @Override
    public void assign(Variable variable, String expression)
    {
        assign(getResolvedVariableName(variable), expression);
    }

    @Override
    public void incrementVariable(Variable variable)
    {
        String name = getResolvedVariableName(variable);
        assign(name, name + " + 1");
    }

    @Override
    public void sleep(double seconds)
    {
        appendLine("sleep(" + seconds + ")");
    }

    @Override
    public void sync()
    {
        appendLine("sync()");
    }

    @Override
    public void defineFunction(String name)
    {
        appendLine("def " + name + "():");
    }

    @Override
    public void returnMethod()
    {
        appendLine("return");
    }

    @Override
    public void end()
    {
        appendLine("end");
    }

    @Override
    public void set_payload(double payloadMass)
    {
        appendLine("set_payload(" + payloadMass + ")");
    }

    @Override
    public void set_payload(double payloadMass, double centerOfGravityX, double centerOfGravityY, double centerOfGravityZ)
    {
        appendLine("set_payload(" + payloadMass + ", [" + centerOfGravityX + ", " + centerOfGravityY + ", " + centerOfGravityZ + "])");
    }

    @Override
    public void set_tcp(double x, double y, double z, double rx, double ry, double rz)
    {
        appendLine("set_tcp(p[" + x + ", " + y + ", " + z + ", " + rx + ", " + ry + ", " + rz + "])");
    }

    @Override
    public void set_tcp(TCP tcp)
    {
        double[] pose = tcp.getOffset().toArray(Length.Unit.M, Angle.Unit.RAD);
        set_tcp(pose[0], pose[1], pose[2], pose[3], pose[4], pose[5]);
    }

    @Override
    public void ifCondition(String expression)
    {
        appendLine("if " + expression + ":");
    }

    @Override
    public void ifNotCondition(String expression)
    {
        appendLine("if not " + expression + ":");
    }

    @Override
    public void elseIfCondition(String expression)
    {
        appendLine("elif " + expression + ":");
    }

    @Override
    public void elseCondition()
    {
        appendLine("else:");
    }

    @Override
    public void whileTrue()
    {
        appendLine("while True:");
    }

    @Override
    public void whileCondition(String expression)
    {
        appendLine("while " + expression + ":");
    }

    @Override
    public void whileNot(String expression)
    {
        appendLine("while not " + expression + ":");
    }

    @Override
    public void defineThread(String threadName)
    {
        appendLine("thread " + threadName + "():");
    }

    @Override
    public void runThread(String threadHandle, String threadName)
    {
        appendLine(threadHandle + " = run " + threadName + "()");
    }

    /**
     * A Variable here carries no name of its own, so its text stands for it.
     */
    @Override
    public String getResolvedVariableName(Variable variable)
    {
        // The URCap API gives the variable's resolved script name, while here it is whatever the
        // Variable's toString returns, or "null" for null.
        return String.valueOf(variable);
    }
}
