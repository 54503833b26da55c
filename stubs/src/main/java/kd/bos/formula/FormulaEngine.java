package kd.bos.formula;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kd.bos.formula.excel.Expr;
import kd.bos.formula.excel.UDFunction;

/**
 * Stand-in for the platform's formula engine: parses function calls whose arguments are quoted
 * strings, numbers, names of context values and further calls.
 */
public class FormulaEngine {
    private final String text;
    private int pos;

    private FormulaEngine(String text) {
        this.text = text;
    }

    public static Expr parseFormula(String formula) {
        FormulaEngine parser = new FormulaEngine(formula);
        Expr expr = parser.parseExpr();
        parser.skipSpaces();
        if (parser.pos != formula.length()) {
            throw parser.error();
        }
        return expr;
    }

    private Expr parseExpr() {
        skipSpaces();
        if (pos >= text.length()) {
            throw error();
        }
        char c = text.charAt(pos);
        if (c == '\'' || c == '"') {
            int end = text.indexOf(c, pos + 1);
            if (end < 0) {
                throw error();
            }
            String value = text.substring(pos + 1, end);
            pos = end + 1;
            return context -> value;
        }
        int start = pos;
        if (Character.isDigit(c)) {
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            BigDecimal value = new BigDecimal(text.substring(start, pos));
            return context -> value;
        }
        while (pos < text.length() && Character.isJavaIdentifierPart(text.charAt(pos))) {
            pos++;
        }
        if (start == pos) {
            throw error();
        }
        String name = text.substring(start, pos);
        skipSpaces();
        if (pos >= text.length() || text.charAt(pos) != '(') {
            return context -> context.getValue(name);
        }
        pos++;
        List<Expr> args = new ArrayList<>();
        skipSpaces();
        if (pos < text.length() && text.charAt(pos) == ')') {
            pos++;
        } else {
            do {
                args.add(parseExpr());
                skipSpaces();
            } while (pos < text.length() && text.charAt(pos++) == ',');
            if (text.charAt(pos - 1) != ')') {
                throw error();
            }
        }
        return context -> {
            UDFunction function = context.getUDFunction(name);
            if (function == null) {
                throw new IllegalArgumentException("unknown function " + name);
            }
            Object[] values = new Object[args.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = args.get(i).execute(context);
            }
            return function.call(values);
        };
    }

    private void skipSpaces() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private IllegalArgumentException error() {
        return new IllegalArgumentException("bad formula at " + pos + ": " + text);
    }
}
