/*
 * Exposes the host's BaseMachineView; BaseCourseFragment picks up implementing hosts.
 */
package com.branenex.client.course.base;

public interface IInteractionView {
    BaseMachineView getCourseFragmentManager();
}
