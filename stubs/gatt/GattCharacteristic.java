package gatt;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * STAND-IN for an action of the UPnP media renderer (see GattDevice): execute runs it on the
 * renderer's in-memory state and answers its out arguments (none for Play/Pause/Stop/Seek/Set*), or
 * errorCode/errorDescription when the renderer refuses.
 */
public class GattCharacteristic {
    private final String name;
    private final Argument argument;
    private final Function<Map<String, String>, Map<String, String>> body;

    GattCharacteristic(String name, String allowedValue, Function<Map<String, String>, Map<String, String>> body) {
        this.name = name;
        this.argument = allowedValue == null ? null : new Argument(new StateVariable(Collections.singletonList(allowedValue)));
        this.body = body;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> execute(Map<String, String> args, boolean wait) {
        return body.apply(args);
    }

    /**
     * Seek's "Unit" (allowed: REL_TIME) and the volume actions' "Channel" (allowed: Master); null
     * for the other arguments.
     */
    public Argument getArgument(String argumentName) {
        if (argument == null) {
            return null;
        }
        if (Arrays.asList("Unit", "Channel").contains(argumentName)) {
            return argument;
        }
        return null;
    }

    public static final class Argument {
        private final StateVariable stateVariable;

        Argument(StateVariable stateVariable) {
            this.stateVariable = stateVariable;
        }

        public StateVariable getStateVariable() {
            return stateVariable;
        }
    }

    public static final class StateVariable {
        private final List<String> allowedValues;

        StateVariable(List<String> allowedValues) {
            this.allowedValues = allowedValues;
        }

        public List<String> getAllowedValues() {
            return allowedValues;
        }
    }
}
