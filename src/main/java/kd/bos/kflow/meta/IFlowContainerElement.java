/*
 * Elements that contain other flow elements and expose them through getItems.
 */
package kd.bos.kflow.meta;

import java.util.List;

public interface IFlowContainerElement {
    List<AbstractKFlowElement> getItems();
}
