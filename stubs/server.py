#!/usr/bin/env python3
"""Stand-in for the app's server (mob_api.php), which can't be had here.

Python's standard library only. It loads stubs/seed.sql into a fresh in-memory SQLite database at
each start and answers the app as its proxy: the app keeps its own https URLs, and the JVM settings
-Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=PORT send every request here as a CONNECT tunnel, in
which it speaks TLS with the certificate in stubs/tls (made for the app's host names, and trusted by
the tests' JVM); a plain-HTTP request is refused. It answers mob_api.php?runFunction=N in the JSON shape (or plain text) that each
caller parses, computed from the tables, and serves the small images in stubs/img.

    python3 stubs/server.py [PORT]      (PORT defaults to 18089)
"""
import datetime
import json
import os
import sqlite3
import ssl
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
db = sqlite3.connect(":memory:", check_same_thread=False)
db.row_factory = sqlite3.Row
lock = threading.Lock()
FUNCTIONS = {}


class NotFound(Exception):
    """An id, tag or user the tables don't hold: the caller gets HTTP 404 and its error path."""


def function(number):
    def register(handler):
        FUNCTIONS[number] = handler
        return handler
    return register


def rows(sql, *args):
    return [dict(r) for r in db.execute(sql, args)]


def one(sql, *args):
    found = rows(sql, *args)
    if not found:
        raise NotFound(f"nothing for {args}")
    return found[0]


def money(value):
    return f"{value or 0:.2f}"


def result(items, key="result"):
    return {key: items}


def user(p, key="user_id"):
    return one("SELECT * FROM users WHERE id = ?", p.get(key))


def numbered(items):
    for i, item in enumerate(items, 1):
        item["counter"] = str(i)
    return items


def day(text):
    """A date the app typed or picked (2026-3-5) as an ISO date."""
    y, m, d = (int(x) for x in text.split("-"))
    return datetime.date(y, m, d).isoformat()


# --- sign-in and roles ---

@function(1)
def login(p):
    found = rows("SELECT id FROM users WHERE email = ? AND password = ?", p.get("email"), p.get("password"))
    if found:
        return {"status": "success", "id": str(found[0]["id"])}
    return {"status": "failure"}


@function(9)
def role(p):
    u = user(p)
    return result([{"update_main": u["update_main"], "assign_main": u["assign_main"]}], "userRole")


@function(16)
def officers(p):
    return result(rows("SELECT id AS officer_id, name AS officer_name FROM users ORDER BY id"), "officer_result")


@function(17)
def vendors(p):
    return result(rows("SELECT id AS vendor_id, name AS vendor_name FROM vendors ORDER BY id"), "vendor_result")


# --- lists ---

ASSET_PLACE = """FROM assets a JOIN partitions pa ON pa.id = a.partition_id
    JOIN properties pr ON pr.id = pa.property_id"""


@function(26)
def asset_list(p):
    return rows(f"""SELECT a.tag AS asset_tag, a.name AS asset_name, a.category AS asset_category,
        pr.name AS location, pa.name AS site, a.department, a.manufacturer AS manufacture,
        printf('%.2f', a.cost) AS purchase_cost, d.name AS depreciation_class, a.photo AS asset_photo
        {ASSET_PLACE} JOIN depreciation_classes d ON d.id = a.depreciation_id ORDER BY a.tag""")


@function(27)
def property_list(p):
    return rows("""SELECT name AS property_name, region, district, category, status AS property_status,
        created, photo AS property_photo FROM properties ORDER BY id""")


@function(28)
def tenant_list(p):
    return rows("SELECT name AS full_name, email, phone, address, status, city FROM tenants ORDER BY id")


@function(3)
def property_names(p):
    return result(rows("SELECT id AS property_id, name AS property_name FROM properties ORDER BY id"), "prop_result")


@function(2)
def partition_names(p):
    return result(rows("""SELECT id AS partition_id, name AS partition_name FROM partitions
        WHERE property_id = ? ORDER BY id""", p.get("selectedProperty")), "part_result")


# --- tasks ---

TASK = f"""SELECT m.id AS m_id, pr.name AS propertyName, pa.name AS siteName, a.department AS department_name,
    a.name AS assetName, m.activity AS description, COALESCE(v.name, '') AS vendor, m.type,
    u.name AS user_name, m.start_time AS startTime, m.end_time AS endTime,
    COALESCE(i.photo, a.photo) AS incidentPhoto, COALESCE(m.approval, '') AS status
    FROM maintenance m JOIN users u ON u.id = m.officer_id LEFT JOIN vendors v ON v.id = m.vendor_id
    LEFT JOIN incidents i ON i.id = m.incident_id JOIN assets a ON a.id = m.asset_id
    JOIN partitions pa ON pa.id = a.partition_id JOIN properties pr ON pr.id = pa.property_id
    WHERE m.officer_id = ? AND """
NEW = "m.status <> 'complete' AND m.end_time >= datetime('now')"
OVERDUE = "m.status <> 'complete' AND m.end_time < datetime('now')"
COMPLETE = "m.status = 'complete'"


def tasks(p, state):
    return result(rows(TASK + state + " ORDER BY m.id", user(p)["id"]), "tasks")


FUNCTIONS[15] = lambda p: tasks(p, NEW)
FUNCTIONS[38] = lambda p: tasks(p, OVERDUE)
FUNCTIONS[39] = lambda p: tasks(p, COMPLETE)


def performance(p, column, name_sql, name_key):
    name = one(name_sql, p.get("userId"))["name"]
    start, end = day(p["fromDate"]), day(p["toDate"])
    counts = one(f"""SELECT SUM({NEW}) AS new_task, SUM({OVERDUE}) AS overdue_task,
        SUM({COMPLETE}) AS complete_task, COUNT(*) AS total FROM maintenance m
        WHERE m.{column} = ? AND date(m.start_time) BETWEEN ? AND ?""", p.get("userId"), start, end)
    counts = {k: str(v or 0) for k, v in counts.items()}
    counts.update({name_key: name, "from_date": start, "to_date": end})
    return result([counts])


FUNCTIONS[36] = lambda p: performance(p, "officer_id", "SELECT name FROM users WHERE id = ?", "user_name")
FUNCTIONS[35] = lambda p: performance(p, "vendor_id", "SELECT name FROM vendors WHERE id = ?", "vendor_name")


# --- incidents ---

@function(13)
def open_incidents(p):
    u = user(p)
    return result(rows(f"""SELECT i.id, pr.name AS propertyName, pa.name AS siteName, a.department AS department_name,
        a.name AS assetName, i.description, i.photo AS incidentPhoto, r.name AS reportedBy, i.created_at,
        i.status {ASSET_PLACE} JOIN incidents i ON i.asset_id = a.id JOIN users r ON r.id = i.reported_by
        WHERE i.status = 'open' AND (? = 'Y' OR i.reported_by = ?) ORDER BY i.id""", u["assign_main"], u["id"]))


@function(40)
def assign(p):
    assigner = user(p)
    incident = one("SELECT * FROM incidents WHERE id = ? AND status = 'open'", p.get("id"))
    if p.get("assignTo") == "vendor":
        who = one("SELECT id, name FROM vendors WHERE id = ?", p.get("assigneeId"))
        officer, vendor = assigner["id"], who["id"]
    else:
        who = one("SELECT id, name FROM users WHERE id = ?", p.get("assigneeId"))
        officer, vendor = who["id"], None
    db.execute("""INSERT INTO maintenance (incident_id, asset_id, activity, type, officer_id, vendor_id,
        start_time, end_time, status) VALUES (?, ?, ?, 'Corrective', ?, ?, datetime('now'),
        datetime('now', '+7 days'), 'new')""", (incident["id"], incident["asset_id"], incident["description"], officer, vendor))
    db.execute("UPDATE incidents SET status = 'assigned' WHERE id = ?", (incident["id"],))
    return f"Incident {incident['id']} assigned to {who['name']}"


@function(14)
def closed_incidents(p):
    u = user(p)
    return result(rows(f"""SELECT m.id, m.activity, m.start_time AS startDate, m.close_date AS closeDate,
        o.name AS officer, printf('%.2f', m.cost) AS maintanance_cost, COALESCE(m.close_comment, '') AS close_comment,
        COALESCE(m.disapprove_comment, '') AS disapprove_comment, COALESCE(v.name, '') AS vendor,
        a.tag AS assetTag, pr.name AS location, pa.name AS site, a.department,
        COALESCE(i.photo, a.photo) AS incidentPhoto, a.name AS assetName
        {ASSET_PLACE} JOIN maintenance m ON m.asset_id = a.id JOIN users o ON o.id = m.officer_id
        LEFT JOIN vendors v ON v.id = m.vendor_id LEFT JOIN incidents i ON i.id = m.incident_id
        WHERE m.status = 'complete' AND m.approval <> 'approved' AND (? = 'Y' OR m.officer_id = ?)
        ORDER BY m.id""", u["update_main"], u["id"]))


@function(41)
def approve(p):
    one("SELECT id FROM maintenance WHERE id = ? AND status = 'complete'", p.get("id"))
    approved = p.get("option") == "Approve"
    db.execute("UPDATE maintenance SET approval = ?, disapprove_comment = ? WHERE id = ?",
               ("approved" if approved else "disapproved", None if approved else p.get("comment", ""), p["id"]))
    return f"Maintenance {p['id']} {'approved' if approved else 'disapproved'}"


# --- asset report ---

def asset(p):
    found = rows("SELECT * FROM assets WHERE tag = ?", p.get("assetTag"))
    return found[0] if found else None


@function(22)
def asset_value(p):
    a = asset(p)
    if a is None:
        return "wrongtag"
    rate = one("SELECT rate FROM depreciation_classes WHERE id = ?", a["depreciation_id"])["rate"]
    years = one("SELECT (julianday('now') - julianday(?)) / 365.25 AS y", a["purchased"])["y"]
    total = one("SELECT SUM(cost) AS t FROM maintenance WHERE asset_id = ? AND status = 'complete'", a["id"])["t"]
    return result([{"asset_name": a["name"], "asset_tag": a["tag"], "asset_photo": a["photo"],
                    "total_maintenance": money(total), "book_value": money(a["cost"] * max(0.0, 1 - rate * years))}])


@function(23)
def asset_maintenance(p):
    return result(numbered(rows("""SELECT m.activity, printf('%.2f', m.cost) AS cost, m.close_date AS closed_date
        FROM maintenance m JOIN assets a ON a.id = m.asset_id WHERE a.tag = ? AND m.status = 'complete'
        ORDER BY m.close_date""", p.get("assetTag"))))


@function(24)
def asset_header(p):
    a = asset(p)
    if a is None:
        return "wrongtag"
    return result([{"asset_name": a["name"], "asset_tag": a["tag"], "asset_photo": a["photo"]}])


@function(25)
def asset_transactions(p):
    return result(rows("""SELECT t.from_place AS "from", t.to_place AS "to", t.action, u.name AS assignedBy,
        t.date, t.return_date AS returnDate FROM asset_transactions t JOIN assets a ON a.id = t.asset_id
        JOIN users u ON u.id = t.assigned_by WHERE a.tag = ? ORDER BY t.date""", p.get("assetTag")))


# --- property report ---

@function(19)
def property_space(p):
    pr = one("SELECT * FROM properties WHERE id = ?", p.get("propertyId"))
    part = p.get("partitionId", "")
    if part:
        pa = one("SELECT * FROM partitions WHERE id = ? AND property_id = ?", part, pr["id"])
        name, price, created, blueprint = pa["name"], pa["price"], pa["created"], pa["blueprint"]
        where, arg = "pa.id = ?", pa["id"]
    else:
        name, created, blueprint = "Whole property", pr["created"], pr["photo"]
        price = one("SELECT SUM(price) AS s FROM partitions WHERE property_id = ?", pr["id"])["s"]
        where, arg = "pa.property_id = ?", pr["id"]
    space = one(f"""SELECT COALESCE(SUM(pa.space), 0) AS total, (SELECT COALESCE(SUM(l.space), 0) FROM leases l
        JOIN partitions pa ON pa.id = l.partition_id WHERE {where} AND l.status = 'Active') AS used
        FROM partitions pa WHERE {where}""", arg, arg)
    return result([{"property_name": pr["name"], "region": pr["region"], "district": pr["district"],
                    "category": pr["category"], "property_status": pr["status"], "created_prop": pr["created"],
                    "street": pr["street"], "plot_number": pr["plot_number"], "property_photo": pr["photo"],
                    "partition_name": name, "price": money(price), "created_part": created,
                    "part_blueprint": blueprint, "total_space": money(space["total"]),
                    "utilized_space": money(space["used"]), "free_space": money(space["total"] - space["used"])}])


@function(20)
def property_details(p):
    return result([one("""SELECT name AS property_name, region, district, street, plot_number,
        photo AS property_photo FROM properties WHERE id = ?""", p.get("propertyId"))])


@function(21)
def property_maintenance(p):
    items = numbered(rows("""SELECT m.activity, m.cost, m.close_date AS closed_date FROM maintenance m
        JOIN assets a ON a.id = m.asset_id JOIN partitions pa ON pa.id = a.partition_id
        WHERE pa.property_id = ? AND m.status = 'complete' ORDER BY m.close_date""", p.get("propertyId")))
    total = money(sum(i["cost"] for i in items))
    for i in items:
        i.update(cost=money(i["cost"]), total=total)
    return result(items)


# --- tenants ---

LEASE = """FROM leases l JOIN tenants t ON t.id = l.tenant_id JOIN partitions pa ON pa.id = l.partition_id
    JOIN properties pr ON pr.id = pa.property_id"""


@function(31)
def tenant_report(p):
    user(p)
    return result(numbered(rows(f"""SELECT l.id AS lease_id, t.name AS tenant_name, pr.name AS prop_name,
        pa.name AS part_name, printf('%.2f', l.rent_price) AS rent_price, l.status, l.start_date, l.end_date
        {LEASE} ORDER BY l.id""")))


@function(32)
def tenant_details(p):
    found = rows(f"""SELECT t.name AS tenant_name, t.email, t.phone, t.postal, pr.name AS prop_name,
        pa.name AS part_name, printf('%.2f', l.rent_price) AS rent_price, l.start_date, l.end_date
        {LEASE} WHERE t.name = ? ORDER BY l.id""", p.get("tenantName"))
    if not found:
        raise NotFound(p.get("tenantName"))
    return result(found)


@function(33)
def payments(p):
    lease = one(f"SELECT l.id {LEASE} WHERE l.id = ? AND t.name = ?", p.get("leaseId"), p.get("tenantName"))
    items = numbered(rows("""SELECT receipt_no AS receiptNo, amount, valid_until AS validUntil FROM payments
        WHERE lease_id = ? ORDER BY valid_until""", lease["id"]))
    total = money(sum(i["amount"] for i in items))
    for i in items:
        i.update(amountPaid=money(i.pop("amount")), total=total)
    return result(items)


# --- asset audit ---

def partition(p):
    return one("""SELECT pa.id, pa.name, pr.name AS property FROM partitions pa JOIN properties pr
        ON pr.id = pa.property_id WHERE pa.id = ? AND pr.id = ?""", p.get("partitionId"), p.get("propertyId"))


def audit(p, key):
    """The auditor's latest audit of the posted partition."""
    return one("SELECT id FROM audits WHERE partition_id = ? AND user_id = ? ORDER BY id DESC LIMIT 1",
               partition(p)["id"], user(p, key)["id"])["id"]


@function(43)
def start_audit(p):
    pa, u = partition(p), user(p, "userId")
    db.execute("INSERT INTO audits (partition_id, user_id, started) VALUES (?, ?, datetime('now'))", (pa["id"], u["id"]))
    return f"{pa['property']},{pa['name']}"


@function(42)
def check_tag(p):
    pa, tag = partition(p), p.get("assetTag", "")
    user(p, "auditBy")
    found = rows(f"""SELECT a.name AS asset_name, a.tag AS asset_tag, pa.name AS partition_name,
        pr.name AS property_name, a.department AS department_name, a.partition_id {ASSET_PLACE}
        WHERE a.tag = ?""", tag)
    if not found:
        return result([{"asset_name": "", "asset_tag": tag, "partition_name": "", "property_name": "",
                        "department_name": "", "status": "Unregistered"}])
    a = found[0]
    a["status"] = "Verified" if a.pop("partition_id") == pa["id"] else "Misplaced"
    return result([a])


@function(48)
def record_scan(p):
    db.execute("INSERT OR IGNORE INTO audit_scans VALUES (?, ?)", (audit(p, "userId"), p.get("assetTag")))
    return "Recorded " + p.get("assetTag", "")


SCANS = """FROM audit_scans s LEFT JOIN assets a ON a.tag = s.tag LEFT JOIN partitions pa ON pa.id = a.partition_id
    LEFT JOIN properties pr ON pr.id = pa.property_id WHERE s.audit_id = ?"""
MISSING = "FROM assets a WHERE a.partition_id = ? AND a.tag NOT IN (SELECT tag FROM audit_scans WHERE audit_id = ?)"


@function(49)
def audit_brief(p):
    audit_id, part = audit(p, "auditor"), partition(p)["id"]
    counts = one(f"""SELECT COUNT(*) AS total_audit, COALESCE(SUM(a.partition_id = ?), 0) AS correct,
        COALESCE(SUM(a.id IS NULL), 0) AS unregistered, COALESCE(SUM(a.partition_id <> ?), 0) AS missplaced
        {SCANS}""", part, part, audit_id)
    counts["missing"] = one(f"SELECT COUNT(*) AS n {MISSING}", part, audit_id)["n"]
    return result([{k: str(v) for k, v in counts.items()}])


@function(44)
def audit_missing(p):
    part = partition(p)["id"]
    return result(rows(f"SELECT a.name AS asset_name, a.tag AS asset_tag, a.photo AS asset_photo {MISSING} ORDER BY a.tag",
                       part, audit(p, "userId")))


@function(45)
def audit_added(p):
    part = partition(p)["id"]
    return result(rows(f"""SELECT COALESCE(a.name, '') AS asset_name, s.tag AS asset_tag, COALESCE(a.photo, '') AS asset_photo,
        COALESCE(pr.name, '') AS property_name, COALESCE(pa.name, '') AS partition_name,
        COALESCE(a.department, '') AS department_name {SCANS} AND (a.id IS NULL OR a.partition_id <> ?)
        ORDER BY s.tag""", audit(p, "userId"), part))


# --- HTTP ---

class Handler(BaseHTTPRequestHandler):
    secure = False

    def do_CONNECT(self):
        """An https request: open the tunnel, then answer the request that comes through it over TLS."""
        self.send_response(200, "Connection established")
        self.end_headers()
        self.close_connection = True
        tls = TLS.wrap_socket(self.connection, server_side=True)
        try:
            SecureHandler(tls, self.client_address, self.server)
        finally:
            tls.close()

    def do_GET(self):
        self.answer()

    def do_POST(self):
        self.answer()

    def answer(self):
        if not self.secure:
            return self.send(403, b"https only", "text/plain")
        url = urlsplit(self.path)
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8") if length else ""
        if "/img/" in url.path:
            name = os.path.basename(url.path)
            path = os.path.join(HERE, "img", name)
            if os.path.isfile(path):
                with open(path, "rb") as f:
                    return self.send(200, f.read(), "image/png")
            return self.send(404, b"no such image", "text/plain")
        query = parse_qs(url.query)
        params = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        try:
            handler = FUNCTIONS[int(query["runFunction"][0])]
            with lock:
                reply = handler(params)
                db.commit()
        except (KeyError, ValueError, NotFound) as e:
            return self.send(404, f"not found: {e}".encode(), "text/plain")
        if isinstance(reply, str):
            return self.send(200, reply.encode(), "text/plain; charset=utf-8")
        self.send(200, json.dumps(reply).encode(), "application/json; charset=utf-8")

    def send(self, status, data, kind):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        sys.stderr.write("stand-in: " + fmt % args + "\n")


class SecureHandler(Handler):
    secure = True


TLS = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
TLS.load_cert_chain(os.path.join(HERE, "tls", "cert.pem"), os.path.join(HERE, "tls", "key.pem"))


def main():
    with open(os.path.join(HERE, "seed.sql")) as f:
        db.executescript(f.read())
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18089
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"stand-in server on 127.0.0.1:{port}", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
