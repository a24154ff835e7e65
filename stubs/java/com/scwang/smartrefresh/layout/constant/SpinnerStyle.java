// Stand-in for SmartRefresh's header styles (com.scwang.smartrefresh.layout.constant): Translate =
// the header moves down together with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
