// Stand-in for the Facebook SDK's FacebookCallback, written from this project's callers only.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
