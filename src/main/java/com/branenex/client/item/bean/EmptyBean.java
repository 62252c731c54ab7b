/*
 * Carries no data; an instance only marks a list position as an empty-state row.
 */
package com.branenex.client.item.bean;

public class EmptyBean {
}
