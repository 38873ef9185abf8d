/*
 * Stand-in for the video SDK's native libraries (libgnustl_shared, libqupai-media-thirdparty,
 * libqupai-media-jni), which MyApp.onCreate loads with System.loadLibrary. The host has no Android
 * native code: the build compiles this empty file into libraries of those names, so that the loads
 * succeed. The SDK's Java side is stubs/com/duanqu/qupai.
 */
void stand_in_native_library(void) {
}
