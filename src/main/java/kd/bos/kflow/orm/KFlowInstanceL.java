package kd.bos.kflow.orm;

/**
 * The translated texts of a stored flow in one locale, as XML.
 */
public class KFlowInstanceL {
    private final String localeId;
    private final String data;

    public KFlowInstanceL(String localeId, String data) {
        this.localeId = localeId;
        this.data = data;
    }

    public String getLocaleId() {
        return localeId;
    }

    public String getData() {
        return data;
    }
}
