package kd.bos.metadata;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.ISupportInitialize;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.metadata.exception.ErrorInfo;

/**
 * Stand-in for the platform's metadata root: collects build errors and names its domain model.
 */
public abstract class AbstractMetadata implements ISupportInitialize {
    private final List<ErrorInfo> buildErrors = new ArrayList<>();

    public void addError(ErrorInfo error) {
        buildErrors.add(error);
    }

    public List<ErrorInfo> getBuildErrors() {
        return buildErrors;
    }

    public abstract String getModelType();

    public abstract IDataEntityType getDesingerMetaType();

    public abstract IDataEntityType getDesingerMetaLType();
}
