package app.videoplayer;

/** Told about the photo editor's layers; DrawToolbar reads its owner back through it. */
public interface EditorListener {
}
