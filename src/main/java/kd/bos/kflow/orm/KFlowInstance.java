package kd.bos.kflow.orm;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored flow: its base XML and one XML of translated texts per
 * locale.
 */
public class KFlowInstance {
    private String data;
    private final List<KFlowInstanceL> localeCollection = new ArrayList<>();

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<KFlowInstanceL> getLocaleCollection() {
        return localeCollection;
    }
}
