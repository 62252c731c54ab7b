/*
 * Three fixed states whose declaration order sets their ordinal values.
 */
package com.branenex.client.course.model;

public enum TranslationState {
    START,
    CENTER,
    END
}
