package kd.bos.kflow.meta;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.SimplePropertyAttribute;

/**
 * A flow node holding a localized text content, serialized under the property name Content.
 */
public class AnnotationAp extends AbstractKFlowNodeElement {

    private LocaleString content;

    @SimplePropertyAttribute(name = "Content")
    public LocaleString getContent() {
        return content;
    }



    public void setContent(LocaleString content) {
        this.content = content;
    }
}
