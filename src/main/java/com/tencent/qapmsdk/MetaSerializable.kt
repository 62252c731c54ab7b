/*
 * Declares one method that turns an object's metadata into a string.
 */
package com.tencent.qapmsdk

/**
 * 元数据序列化接口，统一了元数据序列化方法
 */
interface MetaSerializable {

    fun metaSerialize(): String
}
