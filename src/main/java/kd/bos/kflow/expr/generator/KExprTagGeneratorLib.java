package kd.bos.kflow.expr.generator;

/**
 * The generators of expression tags.
 */
public class KExprTagGeneratorLib {
    public static DataEntityPropTagGenerator dataEntityPropGenerator() {
        return new DataEntityPropTagGenerator(null, null);
    }
}
