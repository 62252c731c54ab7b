/*
 * Adapts a Kotlin Function1 to java.util.function.Function: apply hands its argument to the
 * wrapped mapper's invoke and returns that result as is.
 */
package com.branenex.client.views.coursedetail;

import java.util.function.Function;

import kotlin.jvm.functions.Function1;

public final class Function1ToFunction implements Function {
    public final Function1 mapper;

    public Function1ToFunction(Function1 mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object obj) {
        return mapper.invoke(obj);
    }
}
