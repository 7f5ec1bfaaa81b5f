/*
 * Declares a public class that has no fields or methods of its own.
 */
package com.gallarel.labassessment.data.remote;

public class ImageUploadRequest {
}
