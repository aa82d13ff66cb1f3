/** Stand-in for the host UI library's picker item contract: the text a picker shows for an item. */
package com.fenvolin.lib.design.widget.picker.model;

public interface IPickerViewData {
    String getPickerViewText();
}
