/*
 * An empty class with no fields or methods, so instances carry no data.
 */
package com.branenex.client.views.publisher.bean;

public class BlockBean {
}
