/*
 * Unwraps a response envelope for an RxJava map step: code 200 yields the data, while any other
 * code throws an ErrorException built from the matching ApiError entry, or from the unknown-error
 * entry when no entry matches.
 */
package com.branenex.client.models.base;

import android.util.SparseArray;

import com.branenex.client.api.convert.ApiError;
import com.branenex.client.api.convert.ErrorException;
import com.branenex.client.views.living.bean.ComResponse;

import io.reactivex.functions.Function;

public class BeanToResult<V> implements Function<ComResponse<V>, V> {

    @Override
    public V apply(ComResponse<V> response) throws Exception {
        if (response.getCode() == 200) {
            return response.getData();
        }

        SparseArray<ApiError> array = ApiError.ERROR_MAP;
        if (array.get(response.getCode()) != null) {
            throw new ErrorException(array.get(response.getCode()));
        } else {
            throw new ErrorException(ApiError.UNKONEN_ERROR);
        }
    }
}
