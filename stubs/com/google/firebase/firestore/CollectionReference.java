/* Stand-in for Firestore's CollectionReference (see FirebaseFirestore): a query over one collection. */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.UUID;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, new ArrayList<>(), null, Direction.ASCENDING);
    }

    // A new document with a random id.
    public DocumentReference document() {
        return new DocumentReference(firestore, path, UUID.randomUUID().toString().replace("-", "").substring(0, 20));
    }
}
