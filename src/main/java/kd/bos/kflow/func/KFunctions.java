/*
 * Loads function type definitions. The private getKFunctions reads the KFlowFunctionTypes.xml
 * classpath resource. The public overload can append the platform's function groups and types
 * after those entries. getFuncById searches that combined list for an id.
 */
package kd.bos.kflow.func;

import java.net.URL;
import java.util.Optional;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.function.FunctionType;
import kd.bos.entity.function.FunctionTypes;

public class KFunctions {
    private static FunctionTypes getKFunctions() {
        URL url = KFunctions.class.getResource("/domainmodel/product/KFlowFunctionTypes.xml");
        return FunctionTypes.get(url, false);
    }

    public static FunctionTypes getBosFunctions() {
        return FunctionTypes.get();
    }

    public static FunctionTypes getKFunctions(boolean includeBos) {
        FunctionTypes kfuncTypes = getKFunctions();
        if (!includeBos) {
            return kfuncTypes;
        }

        FunctionTypes bosFuncs = getBosFunctions();
        // The platform entries go after the KFlow ones, so the KFlow entries are searched first.
        kfuncTypes.getFunctionGroups().addAll(bosFuncs.getFunctionGroups());
        kfuncTypes.getFunctionTypes().addAll(bosFuncs.getFunctionTypes());
        return kfuncTypes;
    }

    public static FunctionType getFuncById(String id) {
        // Each call reloads and merges the lists, then returns the first type with a matching id;
        // with a duplicate id the KFlow definition wins. An unknown id gives null.
        Optional<FunctionType> optional = getKFunctions(true).getFunctionTypes().stream().filter(t -> StringUtils.equals(t.getId(), id)).findFirst();
        if (optional.isPresent()) {
            return optional.get();
        }
        return null;
    }
}
