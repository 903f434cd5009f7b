/*
 * Reads app content from Firestore: a paged feed of active media documents, newest first, and one
 * settings record. Each call suspends on the Firestore task through await, so a failed query
 * surfaces as an exception to the caller. Callers page through media by passing back the last
 * document snapshot of the previous page.
 */
package app.branorio.southafricafootball.data.firestore

import app.branorio.southafricafootball.data.model.Setting
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.tasks.await

class FirestoreImpl : FirestoreSource {

    private var firestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Returns pages of at most 20 active media ordered by createTime descending. A null snapshot
     * starts at the newest item; otherwise the page starts right after that snapshot. For example,
     * passing the 20th document of the first page returns items 21–40, and an empty snapshot means
     * there are no more pages.
     */
    override suspend fun getMedias(lastSnapshot: DocumentSnapshot?): QuerySnapshot {
        return if (lastSnapshot != null) {
            firestore.collection("media")
                .whereEqualTo("active", true)
                .orderBy("createTime", Query.Direction.DESCENDING)
                .startAfter(lastSnapshot)
                .limit(20)
                .get().await()
        } else {
            firestore.collection("media")
                .whereEqualTo("active", true)
                .orderBy("createTime", Query.Direction.DESCENDING)
                .limit(20)
                .get().await()
        }
    }

    /**
     * Takes the first document of the setting collection, with no ordering, and maps it to
     * Setting. Returns null when the collection is empty.
     */
    override suspend fun getSetting(): Setting? {
        return firestore.collection("setting")
            .limit(1)
            .get().await()
            .documents.firstOrNull()?.toObject(Setting::class.java)
    }

}
