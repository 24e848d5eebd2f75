/*
 * Contract for a form row: add its entries to the shared map and return false when it blocks
 * submission.
 */
package com.ralnoto.ui.member.view.rigisterview;

import java.util.Map;

/**
 * 表单收集
 */
public interface FormField {
    boolean collectValues(Map<String, String> map);
}
