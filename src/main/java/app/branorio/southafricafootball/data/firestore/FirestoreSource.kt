package app.branorio.southafricafootball.data.firestore

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot

interface FirestoreSource {
    /**
     * A null lastSnapshot starts from the first page.
     */
    suspend fun getMedias(lastSnapshot: DocumentSnapshot?): QuerySnapshot
}
