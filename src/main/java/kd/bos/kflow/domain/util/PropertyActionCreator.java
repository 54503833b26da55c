/*
 * Defines named property actions and triggers, plus a static block that builds two formula
 * functions, "is" and "no". Each function compares a value from its own context map with a
 * literal, as strings and ignoring case. KFLowDomainFunction supplies that context map, and
 * setContext can replace it. The functions throw unless a non-empty context is set first. main
 * shows the formula engine flow: parse an expression, register a function and a variable in a
 * MapExecuteContext, then execute.
 */
package kd.bos.kflow.domain.util;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.ObjectConverter;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.formula.FormulaEngine;
import kd.bos.formula.excel.Expr;
import kd.bos.formula.excel.MapExecuteContext;
import kd.bos.formula.excel.UDFunction;

/*
* 属性动作生成器
* */
class PropertyActionCreator {

    /**
     * Each constant carries the action name that getActionName returns, which differs from the
     * constant name; for example, SetPropertyValue yields "setProperty".
     */
    enum ActionType {
        HideProperty("hideProperty"),
        LockProperty("lockProperty"),
        ResetProperty("resetProperty"),
        SetPropertyValue("setProperty");

        private final String name;

        public String getActionName() {
            return name;
        }

        ActionType(String actionName) {
            this.name = actionName;
        }
    }

    enum Trigger {
        Init,
        PropertyChanged
    }


    static {
        // Uses the first argument as a key into the context and the second as the literal; with
        // context {a=111}, is(a, '111') returns true.
        new KFLowDomainFunction() {
            @Override
            public String getName() {
                return "is";
            }

            @Override
            public Object call(Object... objects) {
                // The empty-context check runs before the argument-count check, so a wrong-arity
                // call on an empty context reports the context error.
                if (this.getContext().isEmpty()) {
                    throw new IllegalArgumentException("context is empty");
                }

                if (objects.length != 2) {
                    throw new IllegalArgumentException("the size of input param  not equal 2");
                }

                String paramLeft = (String) ObjectConverter.convert(this.getContext().get(objects[0]), String.class, true);
                String paramRight = (String) ObjectConverter.convert(objects[1], String.class, true);

                return StringUtils.equalsIgnoreCase(paramLeft, paramRight);
            }
        };
        // Same lookup and comparison as "is", but returns the negated result.
        new KFLowDomainFunction() {
            @Override
            public String getName() {
                return "no";
            }

            @Override
            public Object call(Object... objects) {
                if (this.getContext().isEmpty()) {
                    throw new IllegalArgumentException("context is empty");
                }

                if (objects.length != 2) {
                    throw new IllegalArgumentException("the size of input param  not equal 2");
                }

                String paramLeft = (String) ObjectConverter.convert(this.getContext().get(objects[0]), String.class, true);
                String paramRight = (String) ObjectConverter.convert(objects[1], String.class, true);

                return !StringUtils.equalsIgnoreCase(paramLeft, paramRight);
            }
        };
    }


    /**
     * Each instance starts with its own empty map of initial capacity 10; setContext swaps in the
     * caller's map instead of copying it.
     */
    static abstract class KFLowDomainFunction implements UDFunction {


        private Map<String, Object> context;

        public KFLowDomainFunction() {
            this.context = new HashMap<>(10);
        }


        public Map<String, Object> getContext() {
            return context;
        }

        public void setContext(Map<String, Object> context) {
            this.context = context;
        }
    }

    /**
     * Parses "is('a',0)", registers a stub "is" that returns null, binds a to "111" and runs it,
     * discarding the result.
     */
    public static void main(String[] args) {
        String test = "is('a',0)";
        Expr expr = FormulaEngine.parseFormula(test);
        MapExecuteContext context = new MapExecuteContext();

        UDFunction function = new UDFunction() {
            public String getName() {
                return "is";
            }

            public Object call(Object... objects) {
                return null;
            }
        };

        context.addUDFunction(function);

        context.putValue("a", "111");

        expr.execute(context);


    }


}
