// Stand-in of the robot UI's function model: the script functions offered in the expression editor.
package galneza.stubs;

import com.ur.urcap.api.domain.function.Function;
import com.ur.urcap.api.domain.function.FunctionException;
import com.ur.urcap.api.domain.function.FunctionModel;

import java.util.LinkedHashMap;
import java.util.Map;

public class FunctionModelStandIn implements FunctionModel
{
    private final Map<String, Function> m_functions = new LinkedHashMap<>();

    /**
     * A name can be added once; adding it again throws until it is removed.
     */
    @Override
    public synchronized Function addFunction(String name, String... argumentNames) throws FunctionException
    {
        if (m_functions.containsKey(name)) {
            throw new FunctionException("Function " + name + " already exists");
        }
        Function function = new Function() {
            @Override
            public String toString()
            {
                return name + "(" + String.join(", ", argumentNames) + ")";
            }
        };
        m_functions.put(name, function);
        return function;
    }

    @Override
    public synchronized Function getFunction(String name)
    {
        return m_functions.get(name);
    }

    @Override
    public synchronized boolean removeFunction(Function function)
    {
        return m_functions.values().remove(function);
    }

    /**
     * The functions as the expression editor lists them, e.g. "nac_set_target_force(newton)".
     */
    @Override
    public synchronized String toString()
    {
        return m_functions.values().toString();
    }
}
