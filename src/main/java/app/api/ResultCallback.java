/*
 * Declares a BaseAction that handles an ActionRequest, given a ResultProvider and a
 * ResultContinuation, and returns an untyped Object result.
 */
package app.api;

import action.BaseAction;

import coroutine.ResultContinuation;

import provider.ResultProvider;

import request.ActionRequest;

public interface ResultCallback extends BaseAction {
    Object process(ActionRequest request, ResultProvider resultProvider, ResultContinuation continuation);
}
