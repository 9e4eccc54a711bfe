// Stand-in for the image file selector library's ErrorResult, written from this project's callers only.
package com.sw926.imagefileselector;

public enum ErrorResult {
    permissionDenied, canceled, error
}
