/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

public enum SFCapabilityName {
    Sharing, AnonymousSharing, CheckIn, CheckOut, ItemLink, ItemNote, ItemDescription, Favorites, RightSignature, UploadWithRequestParams, SoftLock, HardLock, DownloadByStream, BulkDelete, BulkDownload, FolderDownload, FolderSend, SendByStream, SharingRequest, SharingSend, AnonymousSharingRequest, AnonymousSharingSend, Copy, Move, UnZipFileUploads, RightSignature4, DocumentApprovalWorkflow, ShareAccessRight, ScopedCopy, ScopedMove, DirectAnonymousSharingSend, MetadataTagging, ItemMetadata, ItemRename, BulkMove, Thumbnails, ThreadedUploadRaw
}
