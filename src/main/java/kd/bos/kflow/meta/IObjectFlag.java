package kd.bos.kflow.meta;

import java.util.List;

/**
 * Exposes variable descriptions and variable names for an object.
 */
public interface IObjectFlag {

    List<VariableDescription> getVarDescriptions();

    List<String> getVariableNames();
}
