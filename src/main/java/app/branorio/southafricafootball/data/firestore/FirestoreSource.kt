package app.branorio.southafricafootball.data.firestore

import app.branorio.southafricafootball.data.model.Setting
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot

interface FirestoreSource {
    /**
     * A null lastSnapshot starts from the first page.
     */
    suspend fun getMedias(lastSnapshot: DocumentSnapshot?): QuerySnapshot

    /**
     * The start-up Setting, or null when none is stored.
     */
    suspend fun getSetting(): Setting?
}
